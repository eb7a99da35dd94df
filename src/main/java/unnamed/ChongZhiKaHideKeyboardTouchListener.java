/*
 * Touch listener that hides the soft keyboard opened for the activity's number field whenever the
 * watched view is touched, then lets the touch go on as normal.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dranetra.activity.RechargeChongZhiKaPayActivity;
import com.dranetra.application.YGTApplication;

public class ChongZhiKaHideKeyboardTouchListener implements View.OnTouchListener {

    final RechargeChongZhiKaPayActivity activity;

    public ChongZhiKaHideKeyboardTouchListener(RechargeChongZhiKaPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard through SafeUtils first, then again directly through
        // InputMethodManager using the number field's window token.
        SafeUtils.hideKeyboardFromView(activity.getNumEdit());
        InputMethodManager imm = (InputMethodManager) YGTApplication.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getNumEdit().getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the touched view still gets its usual
        // handling.
        return false;
    }
}
