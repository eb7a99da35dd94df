package unnamed;

import android.view.View;

import com.dranetra.one2one.activity.One2OneWebViewActivity;

/**
 * Confirm of the course page's grade popup: closes it and goes on with the order.
 */
public class GradeConfirmClickListener implements View.OnClickListener {
    final One2OneWebViewActivity activity;

    public GradeConfirmClickListener(One2OneWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        One2OneWebViewActivity.getPopupWindow(activity).dismiss();
        One2OneWebViewActivity.accessSubmitOrder(activity);
    }
}
