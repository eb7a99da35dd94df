/*
 * Requests the textbook list for a grade, subject and volume and passes the decrypted reply text
 * straight to the listener. setFilter stores the three values that getParams encrypts, along with
 * the version and token, into the "parameter" field. onResponse reports the decrypted msg with
 * action 0 on success, and calls onError otherwise.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * Class:GetVolumeListTask
 * 
 * 获取年级课本列表
 */
public class GetVolumeListTask extends BaseRequestTask {

	private String grade;
	private String subject;
	private String volume;

	public GetVolumeListTask() {
		super(ApiConstants.battleLaunchUrl);
	}

	public void setFilter(String grade, String subject, String volume) {

		this.grade = grade;
		this.subject = subject;
		this.volume = volume;
	}

	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = null;

		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
			// The filter values are sent as stored, without a blank check, so setFilter should run
			// first.
			jsonObject.put("grade", grade);
			jsonObject.put("subject", subject);
			jsonObject.put("volume", volume);

			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));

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
	public void onError(VolleyError err) {

		err.printStackTrace();

		if (listener != null) {
			listener.onError(err);
		}
		return;
	}

	@Override
	public void onResponse(String response) {

		try {
			JSONObject json = new JSONObject(response);
			String code = json.optString(ApiConstants.codeKey);
			if (code.equals(ApiConstants.zeroString)) {
				String msgString = json
						.optString(ApiConstants.messageKey);
				// With code zero but a blank msg, neither onSuccess nor onError is called.
				if (StringUtil.isNotBlank(msgString)) {

					String decrypted = DesCrypto.decrypt(msgString);
					if (listener != null) {
						listener.onSuccess(decrypted, 0);
					}

				}
			} else {
				// 请求后的状态错误
				if (listener != null) {
					// A server status error reaches the listener as onError(null), so listeners
					// must accept a null error.
					listener.onError(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 请求异常出错
			if (listener != null) {
				listener.onError(e);
			}
		}

		return;
	}
}
