/*
 * Reply handler for a signature change: it closes the loading dialog and toasts the server message
 * or a default. On status 0 it shows the new signature.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.MyMaterialActivity;

public class SignatureUpdateTask extends VerifySignatureTask {

  final MyMaterialActivity activity;

  final String newSignature;

  /**
   * signature goes to the request, while shownSignature is kept separately for display after a
   * successful reply.
   */
  public SignatureUpdateTask(MyMaterialActivity activity, String signature, String shownSignature) {
    super(signature);
    this.activity = activity;
    this.newSignature = shownSignature;
  }

  @Override
  protected void onResult(String message, int status) {
    DialogManager.getInstance().dismiss();

    if (status != 0) {
      ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "签名更新失败" : message);
    } else {
      ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "签名更新成功" : message);
      // Any non-zero status leaves the old signature on screen.
      MyMaterialActivity.getMySignView(activity).setText(newSignature);
    }
  }
}
