/*
 * Passes the stored activity to the static ActivityEnglishComp.doHighlightKind each time the popup
 * it is set on closes, and keeps no other state.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.activity.ActivityEnglishComp;

public class KindDismissListener implements PopupWindow.OnDismissListener {

    final ActivityEnglishComp activity;

    public KindDismissListener(ActivityEnglishComp activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ActivityEnglishComp.doHighlightKind(this.activity);
    }
}
