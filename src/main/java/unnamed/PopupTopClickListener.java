package unnamed;

import android.view.View;

import com.dranetra.one2one.activity.One2OneWebViewActivity;

/**
 * The dimmed area above the course page's grade popup: closes the popup.
 */
public class PopupTopClickListener implements View.OnClickListener {
    final One2OneWebViewActivity activity;

    public PopupTopClickListener(One2OneWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        One2OneWebViewActivity.getPopupWindow(activity).dismiss();
    }
}
