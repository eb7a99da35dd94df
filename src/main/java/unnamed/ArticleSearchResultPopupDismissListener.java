/*
 * Whenever the word-count popup on the search result screen closes, its arrow goes back to the up
 * icon. Its label returns to the normal text color.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultPopupDismissListener implements PopupWindow.OnDismissListener {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultPopupDismissListener(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ArticleSearchResultActivity.getNumberWordsArrow(activity).setImageResource(R.drawable.priteacherlist_up);
        ArticleSearchResultActivity.getNumberWordsText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
