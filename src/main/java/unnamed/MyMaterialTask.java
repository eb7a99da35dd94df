/*
 * Posts the version and stored token to a caller-chosen URL using SimpleRetryPolicy, and tells its
 * own listener when the server replies with code zero. The listener is set through setListener.
 * onSuccess carries no model, only null and the fixed value 2, and other codes produce no
 * callback.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyMaterialModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @description 我的资料的请求
 * 
 */
public class MyMaterialTask extends BaseRequest {

	private ResultCallback listener;
	static final RetryPolicy retryPolicy = new SimpleRetryPolicy();

	public MyMaterialTask(String url) {
		super(url,Request.Method.POST, retryPolicy);
	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	public Map<String, String> getParams() {

		// Stays null, sending no parameters, if encryption or the token check fails; the listener
		// is told of the error.
		Map<String, String> params = null;

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
			String token = YGTApplication.getInstance().getStoredUuid();
			// a token that cannot be decrypted leaves the request without parameters
			DesCrypto.decrypt(token);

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
	public void onError(VolleyError error) {
	
		
	}

	@Override
	public void onResponse(String response) {
		
		
		try {
			
			MyMaterialModel model = new MyMaterialModel();
			
			JSONObject jsonObject = new JSONObject(response);
			// getString throws on a missing code, which reaches the listener as an error.
			String code = jsonObject.getString("code");

			if (ApiConstants.zeroString.equals(code)) {
				if (listener != null) {
					listener.onSuccess(null, 2);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();

			if (listener != null) {
				listener.onError(e);
			}
		}
		
		
	}

}
