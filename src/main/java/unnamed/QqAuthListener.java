/*
 * Handles the Tencent login result for QqLoginManager. Success moves on to fetching the user info,
 * while cancel or error shows a throttled toast and resets the manager.
 */
package unnamed;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqAuthListener implements IUiListener {
	final QqLoginManager manager;

	QqAuthListener(QqLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCancel() {
		ToastUtil.showThrottledToast("用户取消登录", 1000);
		manager.reset();
	}

	@Override
	public void onComplete(Object response) {// 登陆成功
		manager.fetchUserInfo();
	}

	@Override
	public void onError(UiError e) {
		ToastUtil.showThrottledToast("登录失败", 1000);
		manager.reset();
	}
}
