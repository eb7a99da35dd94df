package unnamed;

import com.dranetra.activity.SetPasswordActivity;

/**
 * 设置密码的回调信息
 */
public class SetPasswordCallback implements ResultCallback {
    final SetPasswordActivity activity;

    public SetPasswordCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception exception) {
        DialogManager.getInstance().dismiss();
        ToastUtil.showThrottledToast("设置失败，请重试。", 1000);
    }

    /**
     * The progress dialog closes for any action. Only action 2 shows success, stores
     * CODE_ONE_ALT in the user and preferences, and finishes.
     */
    @Override
    public <T> void onSuccess(T result, int action) {
        DialogManager.getInstance().dismiss();
        switch (action) {
            case 2:
                ToastUtil.showThrottledToast("设置成功", 1000);
                UserManager.getInstance().setPassword(UserManager.CODE_ONE_ALT);
                PreferenceStore.putStringPref(ApiConstants.passwordKey, UserManager.CODE_ONE_ALT);
                activity.finish();
                break;
        }
    }
}
