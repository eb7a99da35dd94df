/*
 * Fetches one bq_id record from the battle-collect detail endpoint: getParams encrypts version,
 * stored token, bq_id and is_self into a single "parameter" field, and both Volley callbacks end
 * in the subclass's onResult.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BqTask extends BaseRequest{

	private static final String TAG = TutorListTask.class.getSimpleName();
	private String bqId;
	private String isSelf = "1";
	
	public BqTask(String bq_id,String is_self){
		super(ApiConstants.battleCollectDetailUrl);
		this.bqId = bq_id;
		this.isSelf = is_self;
	}
	
	public abstract void onResult(int errCode, String data);
	
	
	@Override
	public Map<String, String> getParams() {
		try {
			JSONObject userObject = new JSONObject();
			userObject.put("v", ApiConstants.versionName);
			userObject.put("token", YGTApplication.getInstance().getStoredUuid());
			
			userObject.put("bq_id", bqId);
			userObject.put("is_self", isSelf);
			
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(userObject.toString()));
			return params;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null is returned when building or encrypting fails; the exception is only printed.
		return null;
	}

	@Override
	public void onError(VolleyError err) {
		onResult(-1, null);
	}

	@Override
	public void onResponse(String response) {
		// The body is passed on unparsed with code 0; if onResult itself throws, it is called a
		// second time with -1 and null.
		try {
		     onResult(0, response);
		} catch (Exception e) {
			e.printStackTrace();
			onResult(-1, null);
		}
	}

}
