/*
 * Asks the server for a teacher's certificate states and turns the decrypted array into
 * MyCertificateModel objects for listener. setTeacherId must be called before the parameters are
 * built, because getParams copies teacherId into the encrypted payload. On a zero code the
 * listener receives the list, or null when msg is blank or holds an empty array. On any other code
 * the shared dialog is dismissed and the server's msg is toasted, and the listener is not called.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyCertificateModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CertStateRequest extends BaseRequestTask {

	private String teacherId;

	public CertStateRequest() {
		super(ApiConstants.certificateStateUrl);
	}

	public void setTeacherId(String tid) {
		this.teacherId = tid;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> pairs = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject();
			json.put(ApiConstants.versionKey, ApiConstants.versionName);
			json.put("token", YGTApplication.getInstance().getStoredUuid());
			// An unset teacherId is null, and org.json's put with a null value removes the key, so
			// tid is then left out of the payload.
			json.put("tid", teacherId);
			String encrypted = DesCrypto.encrypt(json.toString());
			pairs.put(ApiConstants.parameterKey, encrypted);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null)
				listener.onError(e);
		}
		// When building fails the listener is told of the error, but the map is still returned,
		// possibly without the parameter entry.
		return pairs;
	}

	@Override
	public void onError(VolleyError error) {
		error.printStackTrace();
		if (listener != null)
			listener.onError(error);
	}

	@Override
	public void onResponse(String response) {
		try {
			final String tag = "GetMyCertStateTask";
			AppLog.logDebug(tag, response);
			JSONObject object = new JSONObject(response);
			String code = object.optString(ApiConstants.codeKey);
			if (ApiConstants.zeroString.equals(code)) {
				String msg = object.optString(ApiConstants.messageKey);
				// Stays null, not empty, when no certificate is parsed, so listeners must check
				// for null.
				List<MyCertificateModel> models = null;
				if (StringUtil.isNotBlank(msg)) {
					msg = DesCrypto.decrypt(msg);
					AppLog.logDebug(tag, "decode:" + msg);
					if (StringUtil.isNotBlank(msg)) {
						JSONArray certs = new JSONArray(msg);
						if (certs != null && certs.length() > 0) {
							models = new ArrayList<MyCertificateModel>();
							for (int i = 0; i < certs.length(); i++) {
								JSONObject certJson = certs.getJSONObject(i);
								MyCertificateModel model = new MyCertificateModel();
								model.cert_status = certJson.optInt("state");
								model.cert_name = certJson.optString("name");
								model.cert_status_desc = certJson.optString("statetext");
								model.cert_img = certJson.optString("img");
								models.add(model);
							}
						}
					}
				}
				if (listener != null)
					listener.onSuccess(models, action);
			} else {
				DialogManager.getInstance().dismiss();
				// Shows the raw, undecrypted msg field; optString gives an empty string when it is
				// missing.
				ToastUtil.showShortToast(object.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null)
				listener.onError(e);
		}
	}

}
