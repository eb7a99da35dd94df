/*
 * Opens the article detail screen for a tapped row of the helper list, passing that row's article
 * id as the "art_id" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ArticleDetailActivity;
import com.dranetra.activity.ArticleHelperActivity;
import com.dranetra.model.ArticleHelperItemModel;

public class ArticleHelperItemClickListener implements AdapterView.OnItemClickListener {
    final ArticleHelperActivity activity;

    public ArticleHelperItemClickListener(ArticleHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        // The row id, cast to int, indexes the adapter's items, so the adapter's id for a row must
        // equal the item's list index for the right article to open.
        intent.putExtra("art_id", ((ArticleHelperItemModel)ArticleHelperActivity.getAdapter(activity).getItems().get((int)id)).getId());
        activity.startActivity(intent);
    }
}
