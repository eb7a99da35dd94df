/*
 * Receives the QQ profile reply: success passes it with the manager's stored token to
 * handleUserInfo, while cancel or error shows a toast and resets the manager.
 */
package unnamed;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqUserInfoListener implements IUiListener {
	final QqLoginManager manager;

	QqUserInfoListener(QqLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCancel() {
		ToastUtil.showThrottledToast("用户取消登录", 1000);
		manager.reset();
	}

	@Override
	public void onComplete(Object response) {
		QqLoginManager.handleUserInfo(response, manager.token);
	}

	@Override
	public void onError(UiError error) {
		ToastUtil.showThrottledToast("获取信息失败", 1000);
		// logout runs before reset because reset nulls the Tencent client that logout uses.
		manager.logout();
		manager.reset();
	}
}
