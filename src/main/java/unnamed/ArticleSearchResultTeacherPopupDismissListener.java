/*
 * When the genre popup on the search result screen closes, the genre arrow goes back to the up
 * icon. The genre label returns to the normal text color.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultTeacherPopupDismissListener implements PopupWindow.OnDismissListener {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultTeacherPopupDismissListener(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ArticleSearchResultActivity.getGenreArrow(activity).setImageResource(R.drawable.priteacherlist_up);
        ArticleSearchResultActivity.getGenreText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
