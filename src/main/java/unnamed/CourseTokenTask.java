/*
 * Fetches a course transaction token. getParams builds a JSON object of version, the stored device
 * token and an optional topid, encrypts it with DesCrypto and sends it as the single "parameter"
 * field. onResponse turns the reply into a CommonModel for the listener. Call setListener and
 * setTopId before the request reads its params, because getParams reads both fields.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.CommonModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能说明：取回课程交易的token信息
 */

public class CourseTokenTask extends BaseRequest {

	private ResultCallback listener;
	private String topId;


	public CourseTokenTask(String url) {
		super(url);

	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;

	}




	public void setTopId(String topId) {
		this.topId = topId;
	}



	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = null;

		// Any failure while building or encrypting the payload goes to the listener and shows the
		// busy message, and the method returns null instead of a map.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());

			if(StringUtil.isNotBlank(topId)){
				// A blank topId leaves "topid" out.
				jsonObject.put("topid", topId);
			}


			params = new HashMap<>();
			params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
			AppLog.logDebug(TAG, "getParams()");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
			ErrorMessages.showNetworkBusy();
			params = null;
		}
		return params;
	}

	@Override
	public void onError(VolleyError error) {
		if (listener != null) {
			listener.onError(error);
		}
		ErrorMessages.showNetworkBusy();
	}

	@Override
	public void onResponse(String response) {
		try {
			CommonModel data = new CommonModel();
			JSONObject result = new JSONObject(response);
			String code = result.getString("code");
			data.code = code;
			// data.token is filled only when the code equals zeroString. msg is itself a JSON
			// string, and its "token" value is DesCrypto-encrypted.
			if (ApiConstants.zeroString.equals(code)) {
				String msg = result.getString("msg");
				JSONObject object = new JSONObject(msg);
				data.token= DesCrypto.decrypt(object.getString("token"));
			} else {
				ErrorMessages.showNetworkBusy();
			}
			// onSuccess runs with action 1 for every code that parses. A non-zero code therefore
			// reaches the listener with data.code set and the token left unset. A missing "code"
			// or "msg" key makes getString throw, so the listener gets onError instead.
			if (listener != null) {
				listener.onSuccess(data, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
			ErrorMessages.showNetworkBusy();
		}

	}


}
