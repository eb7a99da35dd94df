/*
 * Fetches the app's combined setup and spreads it over preferences, static PayHelper fields and a
 * ConfigModel handed to the listener. getParams sends only the version and stored token, encrypted
 * into "parameter". onResponse decrypts the "msg" of a zero-code reply, then handles each section
 * in order: user scores, contact qq, Alipay, ShenZhouFu, SMS pay, index activity and WeChat. A
 * blank section is skipped and leaves its model field unset. An exception in any section stops the
 * rest, including the listener callback, while writes already made by earlier sections stay.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.AlipayConfigModel;
import com.dranetra.model.ConfigModel;
import com.dranetra.model.ShenZhouFuConfigModel;
import com.dranetra.model.SmsPayConfigModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAllConfigTask extends BaseRequestTask {

	@Override
	public void onError(VolleyError error) {
		error.printStackTrace();
	}
	
	/**
	 * Stores the user-config scores and homepage flag; a blank section writes nothing.
	 */
	private void applyUserConfig(String userConfig) throws JSONException {
		if (StringUtil.isNotBlank(userConfig)) {
			JSONObject userConfigJson = new JSONObject(userConfig);
			int stuInviteGiftScore = userConfigJson
					.optInt("stu_invite_gift_score");
			int stuRegisterGiftScore = userConfigJson
					.optInt("stu_register_gift_score");
			// Zero is what optInt gives for a missing key, so a score of 0 keeps the stored value;
			// e.g. {"stu_register_gift_score":0} leaves the old register score in place.
			if (0 != stuRegisterGiftScore)
				PreferenceStore.putIntPref("SP_STU_REGISTER_GIFT_SCORE",
						stuRegisterGiftScore);
			if (0 != stuInviteGiftScore)
				PreferenceStore.putIntPref("SP_STU_INVITE_GIFT_SCORE",
						stuInviteGiftScore);
			// Unlike the scores, this flag is written whenever the section exists, so a missing
			// key stores 0.
			PreferenceStore.putIntPref("change_homepage_bground",
					userConfigJson.optInt("change_homepage_bground"));
		}
	}

	public GetAllConfigTask() {
		super(ApiConstants.allSetupUrl);
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject jsonObject;
		Map<String, String> params = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance()
					.getStoredUuid());
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			params = null;
		}
		return params;
	}

	@Override
	public void onResponse(String response) {
		JSONObject jObject, jsonObject, paySetObject;
		try {
			AppLog.logDebug("GetAllConfigTask", "response:" + response);
			jObject = new JSONObject(response);
			String code = jObject.optString("code");
			// A non-zero code or a blank msg ends the method without any callback; failures only
			// reach the stack trace.
			if (ApiConstants.zeroString.equals(code)) {
				String data = jObject.optString("msg");
				if (StringUtil.isNotBlank(data)) {
					String decrypted = DesCrypto.decrypt(data);
					// 解密后的配置含有私钥，不写入日志
					AppLog.logDebug("GetAllConfigTask", "decode token");
					if (StringUtil.isNotBlank(decrypted)) {
						ConfigModel configModel = new ConfigModel();
						jsonObject = new JSONObject(decrypted);
						// 处理用户配置
						applyUserConfig(jsonObject.optString("userconfig"));
						// 处理about
						String about = jsonObject.optString("about");
						// A blank qq leaves the previously stored "SP_QQ" value unchanged.
						if (StringUtil.isNotBlank(about)) {
							JSONObject aboutJson = new JSONObject(about);
							String qq = aboutJson.optString("qq");
							if (StringUtil.isNotBlank(qq)) {
								PreferenceStore.putStringPref("SP_QQ", qq);
							}

						}
						// 处理支付宝
						String aliconfig = jsonObject.optString("aliconfig");
						if (StringUtil.isNotBlank(aliconfig)) {
							paySetObject = new JSONObject(aliconfig);
							AlipayConfigModel alipayConfigModel = new AlipayConfigModel();
							alipayConfigModel.partner = paySetObject
									.optString("partner");
							alipayConfigModel.mail = paySetObject
									.optString("mail");
							alipayConfigModel.notify_url = paySetObject
									.optString("notify_url");
							alipayConfigModel.rsa_private = paySetObject
									.optString("rsa_private");
							// The key is also copied into a static PayHelper field, where it stays
							// until a later config load overwrites it, so payment code can read it
							// without the ConfigModel.
							PayHelper.privateKey = paySetObject
									.optString("rsa_private");
							configModel.alipayConfigModel = alipayConfigModel;
						}
						// 处理神州付
						String shenzhoufuconfig = jsonObject
								.optString("shenzhoufuconfig");
						if (StringUtil.isNotBlank(shenzhoufuconfig)) {
							paySetObject = new JSONObject(shenzhoufuconfig);
							ShenZhouFuConfigModel shenZhouFuConfigModel = new ShenZhouFuConfigModel();
							shenZhouFuConfigModel.privateKey = paySetObject
									.optString("privateKey");
							shenZhouFuConfigModel.merId = paySetObject
									.optString("merId");
							shenZhouFuConfigModel.VERSION = paySetObject
									.optString("version");
							shenZhouFuConfigModel.descKey = paySetObject
									.optString("descKey");
							shenZhouFuConfigModel.verify_type = paySetObject
									.optString("verifyType");
							// optInt gives 0 when maxLifeTime is missing.
							shenZhouFuConfigModel.maxLifeTime = paySetObject
									.optInt("maxLifeTime");
							shenZhouFuConfigModel.returnUrl = paySetObject
									.optString("callback");
							// The enable flag defaults to true when the key is missing, so the
							// channel is on unless the server sends false.
							shenZhouFuConfigModel.enable = paySetObject
									.optBoolean("enable", true);
							configModel.shenZhouFuConfigModel = shenZhouFuConfigModel;
						}
						// 处理sms短弹付
						String sshellconfig = jsonObject
								.optString("sshellconfig");
						if (StringUtil.isNotBlank(sshellconfig)) {
							paySetObject = new JSONObject(sshellconfig);
							SmsPayConfigModel smsPayConfigModel = new SmsPayConfigModel();
							smsPayConfigModel.cpid = paySetObject
									.optString("cpid");
							smsPayConfigModel.chcode = paySetObject
									.optString("chcode");
							smsPayConfigModel.cpkey = paySetObject
									.optString("cpkey");
							smsPayConfigModel.appid = paySetObject
									.optString("appid");
							smsPayConfigModel.typeid = paySetObject
									.optString("typeId");
							smsPayConfigModel.URL_TELECOM_PAY = paySetObject
									.optString("URL_TELECOM_PAY");
							smsPayConfigModel.URL_UNICOM_GET_TOKEN = paySetObject
									.optString("URL_UNICOM_GET_TOKEN");
							smsPayConfigModel.URL_UNICOM_GET_VERIFYCODE = paySetObject
									.optString("URL_UNICOM_GET_VERIFYCODE");
							smsPayConfigModel.URL_UNICOM_CONFIRM_PAYMENT = paySetObject
									.optString("URL_UNICOM_CONFIRM_PAYMENT");
							smsPayConfigModel.sms_enable = paySetObject
									.optBoolean("enable", true);
							// Each carrier switch is read on its own and also defaults to true,
							// apart from the overall SMS enable flag.
							smsPayConfigModel.mobile_enable = paySetObject
									.optBoolean("enable10086", true);
							smsPayConfigModel.unicom_enable = paySetObject
									.optBoolean("enable10010", true);
							smsPayConfigModel.telecom_enable = paySetObject
									.optBoolean("enable10000", true);
							configModel.smsPayConfigModel = smsPayConfigModel;
						}

						// 处理首页活动
						JSONObject indexactivityJb = jsonObject
								.optJSONObject("indexactivity");
						// The activity is set only when the object exists and its title is
						// non-empty; a url without a title is ignored.
						if (null != indexactivityJb
								&& !TextUtils.isEmpty(indexactivityJb
										.optString("title"))) {
							// IndexActivity is an inner class and needs an enclosing ConfigModel
							// instance, so a separate one is made here while the result is
							// attached to configModel.
							ConfigModel model = new ConfigModel();
							ConfigModel.IndexActivity indexActivity = model.new IndexActivity();
							indexActivity.title = indexactivityJb
									.optString("title");
							indexActivity.url = indexactivityJb
									.optString("url");
							configModel.indexActivity = indexActivity;
						}
						Gson gson = new Gson();
						// 处理微信配置
						configModel.wxconfig = gson.fromJson(jsonObject.optString(
								"wxconfig") , ConfigModel.Wxconfig.class);
						//微信配置
						if (configModel.wxconfig != null) {
							PayHelper.appId = configModel.wxconfig.appid;
							PayHelper.apiKey = configModel.wxconfig.key;
							PayHelper.partnerId = configModel.wxconfig.mch_id;
						}
						if (listener != null) {
							// action is parsed with Integer.valueOf; a non-numeric action throws
							// here and the listener is not called.
							listener.onSuccess(configModel, Integer
									.valueOf(action));
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
