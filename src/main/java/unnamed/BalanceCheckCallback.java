/*
 * Handles a balance check result on the question-waiting screen, closing the progress dialog
 * whatever the outcome.
 */
package unnamed;

import android.content.Intent;

import com.dranetra.activity.RechargeActivity;
import com.dranetra.fragments.QuestionWaitFragment;

import de.greenrobot.event.EventBus;

public class BalanceCheckCallback implements ResultCallback {
    public BalanceCheckCallback(QuestionWaitFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onError(Exception e) {
        DialogManager.getInstance().dismiss();
    }

    @Override
    public <T> void onSuccess(T response, int userTag) {
        DialogManager.getInstance().dismiss();
        // "0" posts a BalanceUpdateEvent; "165" shows an insufficient-balance toast and opens
        // RechargeActivity; any other value only closes the dialog.
        if ("0".equals(response)) {
            EventBus.getDefault().post(new BalanceUpdateEvent());
        } else if ("165".equals(response)) {
            ToastUtil.showShortToast("账户余额不足,请充值");
            Intent intent = new Intent(fragment.getActivity(), RechargeActivity.class);
            fragment.startActivity(intent);
        }
    }

    final QuestionWaitFragment fragment;
}
