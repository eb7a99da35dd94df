/*
 * Fetches the category list from ApiConstants.circleListUrl and hands it to subclasses through
 * onResult. getParams puts the version name and the stored UUID token into a JSON object, encrypts
 * its text with DesCrypto and sends it as the single "parameter" field. onResponse reads the outer
 * "code", decrypts the "msg" string into a JSON array and turns each element into a ModelInfo.
 * onError and every branch of onResponse end in onResult: a list with status 0, null with 0 when
 * there is no data, null with the server's numeric code, or null with -1.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryListRequest extends BaseRequest {
	
	private static final String TAG = CategoryListRequest.class.getSimpleName();
	public CategoryListRequest() {
		super(ApiConstants.circleListUrl);
	}

	/**
	 * Empty hook that subclasses override; statusCode is 0 on success, -1 for network or parsing
	 * failures, otherwise the server's own code.
	 */
	public void onResult(List<ModelInfo> messages, int statusCode) {
	}

	@Override
	public Map<String, String> getParams() {
		// Any exception while building or encrypting the payload makes this return null instead of
		// a partly filled map.
		Map<String,String> result = null;
		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token",
					YGTApplication.getInstance().getStoredUuid());


			result = new HashMap<String, String>();
			result.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	public void onError(VolleyError volleyError) {
		onResult(null, -1);
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject;
			
			
			AppLog.logDebug(TAG, "string:" + response);
			jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");
			
			// optString gives "" for a missing code, so that case goes to the else branch, where
			// Integer.parseInt("") throws and the catch reports -1.
			if (code.equals("0")) {
				String msg = jsonObject.optString("msg");
				if (msg == null || msg.length() == 0) {
					onResult(null, 0);
				} else {
					String msgString = DesCrypto.decrypt(msg);
					AppLog.logDebug(TAG, "msgString:" + msgString);
					JSONArray jsonArray;
					
						jsonArray = new JSONArray(msgString);

					
					if (jsonArray == null || jsonArray.length() == 0) {
						onResult(null, 0);
					} else {
						List<ModelInfo> resultList = new ArrayList<ModelInfo>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject circleJson = jsonArray.optJSONObject(i);

							ModelInfo modelInfo = new ModelInfo();
							modelInfo.id = circleJson.optString("cid");
							modelInfo.icon = circleJson.optString("autograph");
							modelInfo.time = circleJson.optString("categoryid");
							modelInfo.desc = circleJson.optString("icon");
							modelInfo.name = circleJson.optString("name");
							modelInfo.status = circleJson.optString("themenum");

							resultList.add(modelInfo);
						}
						onResult(resultList, 0);
					}
				}

			} else {
				onResult(null, Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
