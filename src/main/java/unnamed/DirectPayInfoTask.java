/*
 * Fetches order pricing details for a grade, lifetime and product kind and delivers them as an
 * AskMonOrdInfoModel. Setters fill the fields, and getParams encrypts them with the version, token
 * and device id into one parameter. onResponse decrypts the msg field and maps its keys onto the
 * model. A non-zero code is handled here by closing the dialog and showing the server message, so
 * the listener hears nothing in that case.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.AskMonOrdInfoModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DirectPayInfoTask extends BaseRequestTask {


	
	/**
	 * The value 2 sends "chitu" and also makes onResponse read the discount; any other value sends
	 * "baoci".
	 */
	private int type;
	public void setType(int type) {
		this.type = type;
	}
	
	private String useCredit;

	public void setUseCredit(String useCredit) {
		this.useCredit = useCredit;
	}
	
	private String grade;
	private String lifetime;
	public DirectPayInfoTask() {
		super(ApiConstants.cardLifetimeUrl);
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setLifetime(String lifetime) {
		this.lifetime = lifetime;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiConstants.versionKey, ApiConstants.appVersion);
			jsonObject.put(
					ApiConstants.tokenKey,
					YGTApplication.getInstance().getStoredUuid());
			
			jsonObject.put(
					"device_token",
					CommonUtil
							.getDeviceUdid(YGTApplication.getInstance()));
			
			/*grade*/
			jsonObject.put("grade", grade);
			/*lifetime*/
			jsonObject.put("lifetime",lifetime);
			
			/*type*/
			jsonObject.put("type",(type == 2 ? "chitu" : "baoci"));
			
			// usecredit is sent only when non-blank. grade and lifetime above are put even when
			// null, and org.json's put treats a null value as removing the key, so an unset one is
			// simply left out.
			if(StringUtil.isNotBlank(useCredit)){
				jsonObject.put("usecredit", useCredit);
			}

			String encodeBody = DesCrypto.encrypt(jsonObject.toString());
			params.put(ApiConstants.parameterKey, encodeBody);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
		return params;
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
			JSONObject jsonObject = new JSONObject(response);
			String code = jsonObject.optString(ApiConstants.codeKey);
			if (ApiConstants.zeroString.equals(code)) {
				// Stays null when the message field is blank.
				AskMonOrdInfoModel model = null;
				String encodeBody = jsonObject.optString(ApiConstants.messageKey);
				if (StringUtil.isNotBlank(encodeBody)) {
					String ret = DesCrypto.decrypt(encodeBody);

					AppLog.logWarning("GetZhiJiePayInfoTask", "decode:" + ret);

					JSONObject retObject = new JSONObject(ret);

					model = new AskMonOrdInfoModel();
					model.service_total_price = retObject.optString("total");
					
					model.need_pay = retObject.optString("pay");
					
					model.ser_time = retObject.optString("life");
					model.car_name = retObject.optString("title");
					model.leftcredit = retObject.optString("left");
					model.grade_num = retObject.optString("grade");
					model.lifetime = retObject.optString("lifetime");
					
					model.shiyong_xuedou = retObject.optString("credit");
					
					if(type == 2){
						// Only for type 2 is the discount read, defaulting to an empty string;
						// otherwise mCouponDisCount keeps its initial value.
						model.mCouponDisCount = retObject.optString("discount","");
					}
				}

				assert model != null;
				if (listener != null) {
					listener.onSuccess(model, action);
				}
			} else {
				DialogManager.getInstance().dismiss();
				ToastUtil.showShortToast(jsonObject
						.optString(ApiConstants.messageKey));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}
}
