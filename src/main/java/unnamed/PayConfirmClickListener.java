/*
 * Reads a coupon code from the dialog's field and stores it on the pay activity. If the code is
 * not blank, starts a CouponCallback request with the activity's grade and that code. The dialog
 * is not dismissed here.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dranetra.activity.AskTeaMonthlyPayActivity;

public class PayConfirmClickListener implements View.OnClickListener {

    final AskTeaMonthlyPayActivity activity;
    final EditText input;
    final Dialog dialog;
    
    public PayConfirmClickListener(AskTeaMonthlyPayActivity act, EditText input, Dialog dialog) {
        this.activity = act;
        this.input = input;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // The code is stored even when blank, which overwrites any earlier code with the blank
        // one.
        AskTeaMonthlyPayActivity.setCouponCode(activity, input.getText().toString());
        if (StringUtil.isNotBlank(AskTeaMonthlyPayActivity.getCouponCode(activity))) {
            // CouponCallback receives this listener, which gives it the activity, the input and
            // the dialog.
            new CouponCallback(this, AskTeaMonthlyPayActivity.getGrade(activity), AskTeaMonthlyPayActivity.getCouponCode(activity)).request();
        }
    }

}
