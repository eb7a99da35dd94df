/*
 * Requests pricing for a card order of a given grade, lifetime and type and returns it to the
 * listener as an AskMonOrdInfoModel. Callers set type, grade and lifetime before the parameters
 * are built; org.json drops a key whose value is null, so an unset grade or lifetime is left out
 * of the request.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.AskMonOrdInfoModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetAllYuePayOrderInfoTask extends BaseRequestTask {
	private String grade;
	private String lifetime;
	private int type;

	public GetAllYuePayOrderInfoTask() {
		super(ApiConstants.cardFormUrl);
	}

	public void setType(int type) {
		this.type = type;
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
		String parameter = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiConstants.versionKey, ApiConstants.appVersion);
			jsonObject.put(ApiConstants.tokenKey, YGTApplication.getInstance()
					.getStoredUuid());
			jsonObject.put("device_token", CommonUtil
					.getDeviceUdid(YGTApplication.getInstance()));
			jsonObject.put("grade", grade);
			jsonObject.put("lifetime", lifetime);
			// Type 2 maps to "chitu"; every other value, including the default 0, maps to "baoci".
			jsonObject.put("type",
					type == 2 ? "chitu" : "baoci");
			parameter = jsonObject.toString();
			params.put(ApiConstants.parameterKey, DesCrypto.encrypt(parameter));
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
		// On a build failure the listener has already been told of the error, and the map is
		// returned without the "parameter" entry.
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
		AppLog.logDebug("GetAllYuePayOrderInfoTask", response);
		JSONObject jObject;
		try {
			jObject = new JSONObject(response);
			String code = jObject.optString(ApiConstants.codeKey);
			if (ApiConstants.zeroString.equals(code)) {
				String data = jObject.optString(ApiConstants.messageKey);
				// Stays null when msg is blank, so the listener can receive a null model through
				// onSuccess.
				AskMonOrdInfoModel askMonOrdInfoModel = null;
				if (StringUtil.isNotBlank(data)) {
					String decrypted = DesCrypto.decrypt(data);
					AppLog.logWarning("GetAllYuePayOrderInfoTask",
							"decode:" + decrypted);
					JSONObject msgobj = new JSONObject(decrypted);
					askMonOrdInfoModel = new AskMonOrdInfoModel();
					askMonOrdInfoModel.need_pay = msgobj.optString("need");
					askMonOrdInfoModel.ser_time = msgobj.optString("life");
					askMonOrdInfoModel.car_name = msgobj.optString("title");
					askMonOrdInfoModel.leftcredit = msgobj.optString("leftcredit");
					askMonOrdInfoModel.grade_num = msgobj.optString("grade");
					askMonOrdInfoModel.lifetime = msgobj.optString("lifetime");
					askMonOrdInfoModel.need_recharege = msgobj.optString("recharge");
					askMonOrdInfoModel.enough = msgobj.optBoolean("enough");
					// The discount is read only for type 2 and defaults to "" when missing.
					if (type == 2) {
						askMonOrdInfoModel.mCouponDisCount = msgobj.optString("discount", "");
					}
				}
				if (listener != null) {
					listener.onSuccess(askMonOrdInfoModel, Integer.valueOf(action));
				}
			} else {
				// On a non-zero code the dialog is dismissed and the raw, undecrypted server
				// message is shown; the listener is not called.
				DialogManager.getInstance().dismiss();
				ToastUtil.showShortToast(jObject.optString(ApiConstants.messageKey));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}

}
