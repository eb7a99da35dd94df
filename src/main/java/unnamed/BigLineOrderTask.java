/*
 * Places an order for one of two product kinds and turns the encrypted reply into a RechargeModel
 * carrying payment details. Callers set the order fields through the setters before the request is
 * sent. getParams reads those fields, adds only the non-blank strings to a JSON body, encrypts it
 * and wraps it in a single parameter entry. onResponse decrypts the msg field and reads a nested
 * payment object, and inside that a nested codeurl object holding alipay and weichat URLs.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.RechargeModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BigLineOrderTask extends BaseRequestTask {


	/**
	 * Only the value 2 selects "chitu"; every other value, including the default 0, sends "baoci".
	 */
	private int type;

	public BigLineOrderTask() {
		super(ApiConstants.orderUrl);
	}

	private String total;

	public int getPayType() {
		return payType;
	}



	private String pay;

	public void setType(int type) {
		this.type = type;
	}

	private String grade;
	private String lifetime;

	private String couponCode;
	private int payType;

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setPayType(int creditOrCoup) {
		this.payType = creditOrCoup;
	}



	public void setTotal(String total) {
		this.total = total;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}


	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setLifetime(String lifetime) {
		this.lifetime = lifetime;
	}

	@Override
	public Map<String, String> getParams() {
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("v",
					ApiConstants.versionName);
			jsonObject.put("token",
					YGTApplication.getInstance().getStoredUuid());




			if(StringUtil.isNotBlank(total)){
				jsonObject.put("total",total);
			}

			if(StringUtil.isNotBlank(pay)){
				jsonObject.put("pay",pay);
			}

			if(StringUtil.isNotBlank(grade)){
				jsonObject.put("grade",grade);
			}
			/*lifetime*/
			if(StringUtil.isNotBlank(lifetime)){
				jsonObject.put("lifetime",lifetime);
			}

			// Unlike the blank-checked strings, paytype is always sent, as 0 when setPayType was
			// never called.
			jsonObject.put("paytype",payType);

			jsonObject.put("type",(type == 2 ? "chitu" : "baoci"));

			if(StringUtil.isNotBlank(couponCode)){
				jsonObject.put("couponcode",couponCode);
			}

			String encodeBody = DesCrypto.encrypt(jsonObject.toString());

			Map<String, String> params = new HashMap<String, String>();
			params.put("parameter", encodeBody);
			return params;
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
		// On failure the listener is told and null is returned instead of a map.
		return null;
	}

	@Override
	public void onError(VolleyError error) {
		if (listener != null) {
			listener.onError(error);
		}
	}

	@Override
	public void onResponse(String response) {
		try {
			RechargeModel rechargeModel = null;

			JSONObject jsonObject = new JSONObject(response);
			// getString throws when code is missing, which lands in the catch and reports onError
			// rather than onSuccess.
			String code = jsonObject.getString("code");

			if (ApiConstants.zeroString.equals(code)) {
				String msgString = jsonObject.getString("msg");
				msgString = DesCrypto.decrypt(msgString);

				AppLog.logDebug(
						"GetBigLineOrderInfoTask", "  msg:"+msgString);

				if (StringUtil.isNotBlank(msgString)) {
					rechargeModel = new RechargeModel();

					JSONObject msgObject = new JSONObject(msgString);

					// optString returns a nested object's JSON text, so payment parses here
					// whether the server sends it as an object or as a JSON string; codeurl below
					// is handled the same way.
					String paymentJsonString = msgObject.optString("payment");

					if(StringUtil.isNotBlank(paymentJsonString)){
						JSONObject paymentObject = new JSONObject(paymentJsonString);
						rechargeModel.order_paymentid = paymentObject.optString("paymentid");
						rechargeModel.order_credit = paymentObject.optString("credit");
						// optDouble yields NaN when price is absent or not numeric.
						rechargeModel.order_price = paymentObject.optDouble("price");
						rechargeModel.order_shareurl = paymentObject.optString("shareurl");
						rechargeModel.order_wechat_prepay_id = paymentObject.optString("prepay_id");
						rechargeModel.order_qq_tokenid = paymentObject.optString("token_id");

						String erweiMaUrl = paymentObject.optString("codeurl");

						if(StringUtil.isNotBlank(erweiMaUrl)){
							JSONObject erweiMaObject = new JSONObject(erweiMaUrl);
							rechargeModel.order_erweima_url_alypay = erweiMaObject.optString("alipay");
							rechargeModel.order_erweima_url_weixin = erweiMaObject.optString("weichat");
						}
					}

				}
			}else {
				// For a non-zero code the server message is shown as a toast, and the listener
				// still gets onSuccess with a null model.
				ToastUtil.showShortToast(jsonObject.getString("msg"));
			}
			if (listener != null) {
				listener.onSuccess(rechargeModel, action);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}
}
