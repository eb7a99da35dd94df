/*
 * Fetches teacher data from a URL given by the caller and hands the decrypted reply text to its
 * own ResultCallback inside a CommonModel. getParams sends the version, the token and the optional
 * teacher id. onResponse always sets result.code and fills result.msg only for code zero. Failures
 * while building parameters or parsing the reply reach callback.onError and also show a
 * network-busy message through ErrorMessages.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.CommonModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * Class:TeacherTask
 * 
 * 获取老师列表(我的)
 */
public class TeacherTask extends BaseRequest {
	
	private String teacherId;
	/**
	 * Results go to this field rather than to an inherited listener, so setCallback must be called
	 * before the request runs.
	 */
	private ResultCallback callback;

	public TeacherTask(String url) {
		super(url);
	}
	
	public void setCallback(ResultCallback callback){
		this.callback =callback;
	}
	
	public void setTeacherId(String teacherId){
		this.teacherId = teacherId;
	}

	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = null;

		try {
			JSONObject json = new JSONObject();

			json.put("v", ApiConstants.versionName);
			json.put("token", YGTApplication.getInstance().getStoredUuid());

			if (StringUtil.isNotBlank(teacherId)) {

				// The same id is sent under both teacherid and t_id.
				json.put("teacherid", teacherId);
				json.put("t_id",teacherId);
			}

			params = new HashMap<String, String>();

			params.put("parameter", DesCrypto.encrypt(json.toString()));

			AppLog.logDebug(TAG, "getParams()");
		} catch (Exception e) {
			e.printStackTrace();
			if(callback!= null){
			
				callback.onError(e);
			}
			ErrorMessages.showNetworkBusy();
			params = null;

		}

		return params;
	}

	/**
	 * Transport errors are passed to the callback.
	 */
	@Override
	public void onError(VolleyError err) {
		if (callback != null) {
			callback.onError(err);
		}
	}

	@Override
	public void onResponse(String response) {

		try {
			CommonModel result = new CommonModel();

			JSONObject json = new JSONObject(response);
			String code = json.getString("code");

			result.code = code;

			if (ApiConstants.zeroString.equals(code)) {
				String msg = json.getString("msg");
				msg = DesCrypto.decrypt(msg);
				result.msg = msg;

			} else {

				// On a non-zero code the callback still gets onSuccess, with msg left unset and
				// the code in result.code.
				ErrorMessages.showNetworkBusy();

			}

			if (callback !=null) {
				callback.onSuccess(result, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();

			if(callback !=null){
				callback.onError(e);
			}

			ErrorMessages.showNetworkBusy();
		}

		return;
	}
}
