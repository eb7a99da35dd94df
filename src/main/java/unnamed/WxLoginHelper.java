/*
 * Sets up the WX SDK for this app and sends a login authorization request; the constructor
 * registers, so login can be called right after.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxLoginHelper {

	Context context;
	IWXAPI api;

	public WxLoginHelper(Context context) {
		this.context = context;
		register();
	}

	public void register() {
		if (context == null)
			return;
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
		// 将该app注册到微信
		if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
			api.registerApp("YOUR_WX_APP_ID");
		} else {
			ToastUtil.showThrottledToast("您未安装微信客户端或客户端版本不支持微信第三方登录，请下载安装后再试。",
					1000);
		}
	}

	public void login() {
		// api is set whenever context was non-null, even when the app check failed and registerApp
		// was skipped.
		if (api != null) {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "dranetra_wx_login";
			api.sendReq(req);
		}
	}

}
