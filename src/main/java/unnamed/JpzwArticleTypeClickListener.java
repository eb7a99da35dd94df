/*
 * Handles choosing an article type from the title popup: the tapped item becomes selectedType, its
 * title fills the title text, and the popup closes before the list reloads.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ActivityJPZW;
import com.dranetra.model.ArticleTypeModel;

public class JpzwArticleTypeClickListener implements AdapterView.OnItemClickListener {

    final ActivityJPZW activity;

    public JpzwArticleTypeClickListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.selectedType = (ArticleTypeModel) this.activity.typeAdapter.getItem(position);
        this.activity.titleText.setText(this.activity.selectedType.title);
        this.activity.titlePopup.dismiss();
        // Page 1 makes JpzwListCallback clear the old rows instead of appending, and themes
        // carries the new type's key into the request.
        this.activity.request.page = 1;
        this.activity.request.themes = this.activity.selectedType.key;
        ActivityJPZW.loadArticles(this.activity, this.activity.request);
    }
}
