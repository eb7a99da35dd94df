/*
 * Cancel button of the grade filter popup. It dismisses the popup and restores the grade label's
 * normal color, leaving the grade key unchanged with no reload.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultMenuCancelListener implements View.OnClickListener {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultMenuCancelListener(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArticleSearchResultActivity.getGradeFilterPopup(activity).dismiss();
        ArticleSearchResultActivity.getGradeText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
