/*
 * Applies a genre picked in the genre filter popup to the article search screen and restarts the
 * search from page one. The clicked row's position becomes the genre key, so row 3 sets the key
 * "3".
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchItemClickListener implements AdapterView.OnItemClickListener {

    final ArticleSearchResultActivity activity;

    public ArticleSearchItemClickListener(ArticleSearchResultActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The label takes the text of the adapter item at the clicked position and is recoloured
        // to tv_color9.
        ArticleSearchResultActivity.getGenreText(activity).setText(ArticleSearchResultActivity.getGenreListAdapter(activity).getItem(position)
                .toString());
        ArticleSearchResultActivity.getGenreText(activity).setTextColor(
                activity.getResources().getColor(R.color.tv_color9));
        ArticleSearchResultActivity.getGenreListAdapter(activity).setSelectedIndex(position);
        ArticleSearchResultActivity.getGenreFilterPopup(activity).dismiss();
        ArticleSearchResultActivity.setGenreEnKey(activity, "" + position);
        DialogManager.getInstance().show(activity);
        // The page is reset to 1 before loadArticles reads it back, so the new genre is fetched
        // from its first page.
        ArticleSearchResultActivity.setPageIndex(activity, 1);
        activity.loadArticles(ArticleSearchResultActivity.getPageIndex(activity));
    }
}
