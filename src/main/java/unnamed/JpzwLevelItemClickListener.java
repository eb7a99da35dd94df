/*
 * Applies a genre choice: the tapped option's text becomes the genre label, the adapter marks it
 * selected, the popup closes, and articles reload from page 1 with the new genre while a progress
 * dialog shows.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.activity.ActivityJPZW;

public class JpzwLevelItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityJPZW activity;

    public JpzwLevelItemClickListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityJPZW.getGenreText(this.activity).setText(
                ActivityJPZW.getGenreAdapter(this.activity).getItem(position).toString());
        ActivityJPZW.getGenreText(this.activity).setTextColor(
                activity.getResources().getColor(R.color.tv_color9));
        ActivityJPZW.getGenreAdapter(this.activity).setSelectedIndex(position);
        ActivityJPZW.getGenrePopup(this.activity).dismiss();
        // The genre sent in the request is the row position as a string, not the label text; the
        // third row, for example, gives "2".
        ActivityJPZW.setTypeValue(this.activity, position + "");
        DialogManager.getInstance().show(this.activity);
        this.activity.request.page = 1;
        this.activity.request.genre = ActivityJPZW.getTypeValue(this.activity);
        ActivityJPZW.loadArticles(this.activity, this.activity.request);
    }
}
