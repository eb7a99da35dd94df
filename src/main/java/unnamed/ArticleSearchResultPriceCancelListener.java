/*
 * Cancel button of the word-count popup. It dismisses the popup and restores the label's normal
 * color, leaving the filter keys and results unchanged.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultPriceCancelListener implements View.OnClickListener {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultPriceCancelListener(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArticleSearchResultActivity.getNumberWordsPopup(activity).dismiss();
        ArticleSearchResultActivity.getNumberWordsText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
