/*
 * Touch handler that hides the soft keyboard opened for the activity's reason EditText whenever
 * the view it is attached to is touched.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dranetra.activity.RejectQuestActivity;

public class RejectQuestHideKeyboardTouchListener implements View.OnTouchListener {
    final RejectQuestActivity activity;

    public RejectQuestHideKeyboardTouchListener(RejectQuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 隐藏键盘
        ((InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(RejectQuestActivity.getReasonEdit(activity).getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the touched view still gets its clicks,
        // scrolling and focus changes after the keyboard is hidden.
        return false;
}
}
