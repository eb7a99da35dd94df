/*
 * Credit check before submitting a task. The String result chooses between opening recharge,
 * showing the recharge guide, or uploading and submitting. A null result or a failure shows a
 * toast instead.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.fragments.CheckUpTaskFragment;

public class CheckUpTaskResultCallback extends SubmitCreditTask {

    final CheckUpTaskFragment fragment;

    public CheckUpTaskResultCallback(CheckUpTaskFragment fragment, String grade, String credit) {
        super(grade, credit);
        this.fragment = fragment;
    }

    @Override
    protected void onResult(Object result) {
        if (null == result) {
            DialogManager.getInstance().dismiss();
            ToastUtil.showShortToast(fragment.getString(R.string.chongzhika_network_busy));
        } else {
            // Only "0", "1" and "2" are handled. Any other value does nothing and leaves the
            // progress dialog showing.
            switch ((String) result) {
                case "0":
                    DialogManager.getInstance().dismiss();
                    fragment.openRecharge();
                    break;
                case "1":
                    DialogManager.getInstance().dismiss();
                    // The guide receives the first picture path, or null when the grid's list is
                    // null or empty.
                    String url = fragment.multiPictureView.getDataList() != null &&
                            fragment.multiPictureView.getDataList().size() > 0
                            ? fragment.multiPictureView.getDataList().get(0) : null;
                    fragment.showRechargeGuide(url);
                    break;
                case "2":
                    // Unlike the other cases, the dialog is not dismissed here before
                    // startUploadAndSubmit is called.
                    CheckUpTaskFragment.startUploadAndSubmit(fragment);
                    break;
            }
        }
    }

    @Override
    protected void onFailure(String msg, int code) {
        DialogManager.getInstance().dismiss();
        ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? fragment.getString(R.string.chongzhika_network_busy) : msg);
    }

}
