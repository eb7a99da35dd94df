/*
 * Drives QQ sign-in and hands the profile to the app's own login request. create builds a new
 * manager bound to an activity and replaces the static instance; login starts QQ authorization
 * when no session is valid, otherwise fetchUserInfo stores the token and requests the profile,
 * whose reply reaches handleUserInfo through QqUserInfoListener. reset clears the shared state, so
 * a new manager must then come from create.
 */
package unnamed;

import android.app.Activity;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.dranetra.application.YGTApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginManager {

	/**
	 * Static so the static handleUserInfo can pass it on; each create overwrites it and reset sets
	 * it to null.
	 */
	private static Activity activity;
	private IUiListener listener;
	private Tencent tencent;
	private static QqLoginManager instance = null;
	public QQToken token;

	private QqLoginManager(Activity act) {
		initListener();
		activity = act;
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				activity);
	}

	public static QqLoginManager create(Activity act) {
		instance = new QqLoginManager(act);
		return instance;
	}

	/**
	 * ret, nickname and gender are required: if one is missing, getInt or getString throws and the
	 * failure toast shows. A gender of 男 gives code 1, any other value 2, and only ret 0 leads to
	 * the login request.
	 */
	public static void handleUserInfo(Object object, QQToken token) {
		if (object != null) {
			try {
				JSONObject jobject = (JSONObject) object;
				int ret = jobject.getInt("ret");
				String nickname = jobject.getString("nickname");
				String sex = jobject.getString("gender");
				String openid = token.getOpenId();
				String photo = jobject.optString("figureurl_qq_2");
				String sexCode = "1";
				if (sex.equals("男")) {
					sexCode = "1";
				} else {
					sexCode = "2";
				}
				// 获取用户信息成功，进行登录
				if (ret == 0) {
					WxLoginTask task = new WxLoginTask(activity, openid, "2",
							photo, nickname, "" + sexCode);
					task.request();
				} else {
					ToastUtil.showThrottledToast("获取QQ用户信息失败", 1000);
				}
			} catch (JSONException e) {
				ToastUtil.showThrottledToast("获取QQ用户信息失败", 1000);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化登陆的监听者
	 */
	private void initListener() {
		listener = new QqAuthListener(this);
	}

	/**
	 * 复位
	 */
	final void reset() {
		listener = null;
		tencent = null;
		instance = null;
		activity = null;
	}

	/**
	 * QQ登录
	 */
	public void login() {
		// 如果没登陆，则开始登陆，如果已经登陆，则去拿用户信息
		if (!tencent.isSessionValid()) {
			tencent.login(activity, "all", listener);
		} else {
			fetchUserInfo();
		}
	}

	/**
	 * QQ登出
	 */
	public void logout() {
		tencent.logout(activity);
	}

	/**
	 * 拿QQ用户信息
	 */
	public void fetchUserInfo() {
		token = tencent.getQQToken();
		if (token != null) {
			UserInfo info = new UserInfo(YGTApplication.getInstance(), token);
			if (info != null) {
				info.getUserInfo(new QqUserInfoListener(this));
			}
		}
	}

}
