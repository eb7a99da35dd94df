/*
 * Whenever the popup this listener is set on closes, asks the article search activity to refresh
 * the genre menu's highlight through highlightGenreMenu.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.activity.ArticleSearchResultActivity;

public class FilterPopupDismissListener implements PopupWindow.OnDismissListener {

    final ArticleSearchResultActivity activity;
    public FilterPopupDismissListener(ArticleSearchResultActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onDismiss() {
        ArticleSearchResultActivity.highlightGenreMenu(activity);
    }

}
