/*
 * Popup dismissal callback that calls ActivityEnglishComp.doHighlightGrade with the activity
 * captured at construction.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.activity.ActivityEnglishComp;

public class EnglishCompDismissListener implements PopupWindow.OnDismissListener {

    final ActivityEnglishComp activity;

    public EnglishCompDismissListener(ActivityEnglishComp activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ActivityEnglishComp.doHighlightGrade(this.activity);
    }
}
