/*
 * Asks the server about one bq_id and reports the outcome through the abstract onResult, which
 * subclasses implement. The request body holds the version, the stored token and the id, encrypted
 * into one parameter. Each outcome, including network and parse errors, is reported through
 * onResult.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @description 根据 bq_id 查询状态，结果通过 onResult 回调
 * 
 */
public abstract class BqIdTask extends BaseRequest {
	private final static String tag = TutorListTask.class.getSimpleName();
	private String bqId;

	public BqIdTask(String bqId) {
		super(ApiConstants.battleHasCollectedUrl);
		this.bqId = bqId;
	}

	public abstract void onResult(int result, String msg);

	@Override
	public Map<String, String> getParams() {
		// Returns null if building or encrypting the body fails.
		Map<String, String> params = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token",
					YGTApplication.getInstance().getStoredUuid());
			jsonObject.put("bq_id", bqId);
			String encodeBody = DesCrypto.encrypt(jsonObject.toString());
			params = new HashMap<String, String>();
			params.put("parameter", encodeBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void onError(VolleyError error) {
		onResult(-1, null);
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");
			if (code.equals(ApiConstants.zeroString)) {
				String msgString = DesCrypto.decrypt(msg);
				jsonObject = new JSONObject(msgString);
				// Success passes the decrypted status, 0 when absent, together with the msg field
				// as received.
				onResult(jsonObject.optInt("status", 0),msg);
			}else {
				String msgString = DesCrypto.decrypt(msg);
				// A non-numeric code or a failed decrypt throws into the catch, which reports -1.
				onResult(Integer.parseInt(code), msgString);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(-1, null);
		}
	}
}
