/*
 * Whenever the popup this listener is set on closes, asks the article search activity to refresh
 * the grade menu's highlight through highlightGradeMenu.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.activity.ArticleSearchResultActivity;

public class SecondPopupDismissListener implements PopupWindow.OnDismissListener {

    final ArticleSearchResultActivity activity;
    public SecondPopupDismissListener(ArticleSearchResultActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss() {
        ArticleSearchResultActivity.highlightGradeMenu(activity);
    }
}
