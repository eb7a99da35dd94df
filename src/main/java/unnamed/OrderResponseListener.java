package unnamed;

import com.dranetra.one2one.activity.One2OneWebViewActivity;

/**
 * The balance (UserCreditTask) asked for before a course is paid: the course page's pay-type
 * dialog opens with it.
 */
public class OrderResponseListener implements ResultCallback {
    final One2OneWebViewActivity activity;

    public OrderResponseListener(One2OneWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        DialogManager.getInstance().dismiss();
        One2OneWebViewActivity.accessShowPayDialog(activity, SafeUtils.parseFloatSafe((String) result));
    }

    @Override
    public void onError(Exception e) {
        DialogManager.getInstance().dismiss();
        ErrorMessages.showNetworkBusy();
    }
}
