/*
 * When the grade popup on the search result screen is dismissed, the grade arrow goes back to its
 * up icon. The grade label returns to the normal text color.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultCategoryDismissListener implements PopupWindow.OnDismissListener {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultCategoryDismissListener(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ArticleSearchResultActivity.getGradeArrow(activity).setImageResource(R.drawable.priteacherlist_up);
        ArticleSearchResultActivity.getGradeText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
