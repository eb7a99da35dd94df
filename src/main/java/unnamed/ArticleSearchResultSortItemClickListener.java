/*
 * Applies a grade choice on the search result screen. The label shows the chosen item and the
 * popup closes. The grade key is set from the position, and results reload from page 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultSortItemClickListener implements AdapterView.OnItemClickListener {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultSortItemClickListener(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleSearchResultActivity.getGradeText(activity).setText(ArticleSearchResultActivity.getGradeListAdapter(activity).getItem(position).toString());
        ArticleSearchResultActivity.getGradeText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
        ArticleSearchResultActivity.getGradeListAdapter(activity).setSelectedIndex(position);
        ArticleSearchResultActivity.getGradeFilterPopup(activity).dismiss();
        // Positions 0 to 3 map to keys "", "2", "3" and "4"; for example, position 2 sets "3".
        switch (position) {
            case 0:
                ArticleSearchResultActivity.setGradeKey(activity, "");
                break;
            case 1:
                ArticleSearchResultActivity.setGradeKey(activity, "2");
                break;
            case 2:
                ArticleSearchResultActivity.setGradeKey(activity, "3");
                break;
            case 3:
                ArticleSearchResultActivity.setGradeKey(activity, "4");
                break;

        }
        // A position above 3 matches no case and keeps the previous grade key, but the reload
        // still runs.
        DialogManager.getInstance().show(activity);
        ArticleSearchResultActivity.setPageIndex(activity, 1);
        activity.loadArticles(ArticleSearchResultActivity.getPageIndex(activity));
    }
}
