/*
 * Sends a course purchase request. getParams encrypts a JSON object of version, the stored device
 * token and the optional topid and ciid into the "parameter" field. onResponse puts the reply's
 * code into a MyCourseBuyModel for the listener. Set the listener, topId and ciId before the
 * request reads its params.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyCourseBuyModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyCourseBuyTask extends BaseRequest {

	private ResultCallback listener;
	private String topId;
	private String ciId;


	public MyCourseBuyTask(String url) {
		super(url);

	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;

	}




	public void setTopId(String topId) {
		this.topId = topId;
	}

	public void setCiId(String ciId) {
		this.ciId = ciId;
	}


	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = null;

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
			// A blank topId or ciId leaves its key out, so the payload may carry either id, both
			// or neither.
			if(StringUtil.isNotBlank(topId)){
				jsonObject.put("topid", topId);
			}

			if(StringUtil.isNotBlank(ciId)){
				jsonObject.put("ciid", ciId);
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
	}

	@Override
	public void onResponse(String response) {
		try {
			MyCourseBuyModel data = new MyCourseBuyModel();
			JSONObject result = new JSONObject(response);
			String code = result.getString("code");
			data.code = code;
			// With code zeroString, msg must parse as JSON that holds a "token" key. The value is
			// not stored, but getString throws when the key is missing, which sends the reply to
			// the catch block and onError.
			if (ApiConstants.zeroString.equals(code)) {
				String msg = result.getString("msg");
				JSONObject object = new JSONObject(msg);
				object.getString("token");
			} else {
				// Other codes show the text from codeToMessage as a toast. The listener still gets
				// onSuccess with action 1, and data.code holds that code.
				ToastUtil.showShortToast(ErrorMessages.codeToMessage(code));
			}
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
