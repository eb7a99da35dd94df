/*
 * Creates a payment order for a chosen amount of credit and a pay type, and returns the order
 * details as a RechargeModel. Callers set credit and payType before the parameters are built,
 * since getParams reads both fields. onResponse decrypts "msg" and copies the payment id, credit,
 * price, share URL, WeChat prepay id, QR-code URLs and QQ token id into the model.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.RechargeModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RechargeOrderInfoTask extends BaseRequestTask {

	/**
	 * Amount of credit to buy. It is left out of the request when null or blank.
	 */
	private String credit;
	/**
	 * Sent as "paytype" on every request. It is 0 if setPayType was never called.
	 */
	private int payType;

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public RechargeOrderInfoTask() {
		super(ApiConstants.payUrl);
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject object = new JSONObject();
			object.put("v", ApiConstants.versionName);
			object.put("token", YGTApplication.getInstance()
					.getStoredUuid());
			if (StringUtil.isNotBlank(credit)) {
				object.put("credit", credit);
			}
			object.put("paytype", payType);
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(object
					.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
			params = null;
		}
		return params;
	}

	@Override
	public void onError(VolleyError volleyError) {
		if (listener != null) {
			listener.onError(volleyError);
		}
	}

	@Override
	public void onResponse(String s) {
		try {
			AppLog.logDebug("GetRechargeOrderInfoTask", "response:" + s);
			JSONObject object = new JSONObject(s);
			String code = object.getString("code");
			// bean stays null on a non-zero code or a blank decrypted msg, and the listener still
			// receives that null.
			RechargeModel bean = null;
			if (ApiConstants.zeroString.equals(code)) {
				String result = object.getString("msg");
				// msg is decrypted without a blank check. A missing msg makes getString throw,
				// which ends in onError.
				result = DesCrypto.decrypt(result);
				AppLog.logDebug("GetRechargeOrderInfoTask", "  msg:" + result);
				if (StringUtil.isNotBlank(result)) {
					bean = new RechargeModel();
					JSONObject jsonObject = new JSONObject(result);
					// 支付id
					String paymentid = jsonObject.optString("paymentid");
					bean.order_paymentid = paymentid;
					// 购买学豆
					String getCredit = jsonObject.optString("credit");
					bean.order_credit = getCredit;
					// 金额
					double price = jsonObject.optDouble("price");
					bean.order_price = price;
					// 分享的url
					String shareurl = jsonObject.optString("shareurl");
					bean.order_shareurl = shareurl;
					// 微信支付的prepay_id
					String prepay_id = jsonObject.optString("prepay_id");
					bean.order_wechat_prepay_id = prepay_id;
					// 支付二维码的url
					String codeurl = jsonObject.optString("codeurl");
					// codeurl is a JSON object encoded as a string, holding one QR-code URL under
					// "alipay" and one under "weichat". Both model fields stay unset when codeurl
					// is blank.
					if (StringUtil.isNotBlank(codeurl)) {
						JSONObject codeUrlObject = new JSONObject(codeurl);
						// 支付宝支付二维码的url
						String alipay_url = codeUrlObject.optString("alipay");
						bean.order_erweima_url_alypay = alipay_url;
						// 微信支付二维码的url
						String weichat_url = codeUrlObject.optString("weichat");
						bean.order_erweima_url_weixin = weichat_url;
					}
					// qq支付返回的tokenId
					String token_id = jsonObject.optString("token_id");
					bean.order_qq_tokenid = token_id;
				}
			} else {
				// A non-zero code dismisses the dialog and toasts msg. It then falls through to
				// onSuccess with a null bean.
				DialogManager.getInstance().dismiss();
				ToastUtil.showShortToast(object.getString("msg"));
			}
			if (listener != null) {
				listener.onSuccess(bean, action);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}
}
