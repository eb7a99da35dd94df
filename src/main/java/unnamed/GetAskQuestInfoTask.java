/*
 * Fetches the user's asking status for a grade, namely credit, whether a card is held and usable,
 * and a message, and passes it to the listener as an AskQuestInfoModel. grade is a public field
 * that must be set before getParams; a null grade is dropped from the JSON.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.AskQuestInfoModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetAskQuestInfoTask extends BaseRequestTask {
	private static final String TAG = GetAskQuestInfoTask.class.getSimpleName();
	public String grade;

	public GetAskQuestInfoTask() {
		super(ApiConstants.qasCardUrl);
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject jObject;
		Map<String, String> params = null;
		try {
			jObject = new JSONObject();
			jObject.put("v", ApiConstants.versionName);
			jObject.put("token", YGTApplication.getInstance().getStoredUuid());
			jObject.put("device_token",
					CommonUtil.getDeviceUdid(YGTApplication.getInstance()));
			jObject.put("grade", grade);
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jObject.toString()));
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
	public void onError(VolleyError error) {
		if (listener != null) {
			listener.onError(error);
		}
	}

	@Override
	public void onResponse(String response) {
		JSONObject jObject;
		try {
			AppLog.logDebug(TAG, "response:" + response);
			jObject = new JSONObject(response);
			String code = jObject.getString("code");
			if (ApiConstants.zeroString.equals(code)) {
				// A missing "msg" gives an empty string to decrypt, and whether a model is built
				// depends on that result being non-blank.
				String decrypted = DesCrypto.decrypt(jObject.optString("msg"));
				AppLog.logDebug(TAG, "  msg:" + decrypted);
				// Stays null when the decrypted text is blank, yet the listener still gets
				// onSuccess.
				AskQuestInfoModel askQuestInfoModel = null;
				if (StringUtil.isNotBlank(decrypted)) {
					askQuestInfoModel = new AskQuestInfoModel();
					JSONObject msgobj = new JSONObject(decrypted);
					askQuestInfoModel.credit = msgobj.optString("credit");
					// Missing boolean flags default to false, so a missing "hascard" reads as no
					// card.
					askQuestInfoModel.has_moncard = msgobj
							.optBoolean("hascard");
					askQuestInfoModel.moncard_canuse = msgobj
							.optBoolean("canuse");
					askQuestInfoModel.msg = msgobj.optString("msg");
				}
				if (listener != null) {
					listener.onSuccess(askQuestInfoModel, Integer.valueOf(action));
				}
			} else {
				DialogManager.getInstance().dismiss();
				// A missing "msg" throws here and reaches listener.onError after the dialog is
				// already dismissed.
				ToastUtil.showShortToast(jObject.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}

	}

}
