/*
 * Fetches the latest news summary for the user's questions from a caller-given URL and passes it
 * to the abstract onNewsLoaded. Each path through onResponse ends in onNewsLoaded: a filled model
 * on success, null for a non-zero code, a blank msg or any exception. Network errors show a
 * throttled toast and do not call onNewsLoaded.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyAskNewsModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetMyAskNewsTask extends BaseRequest {

	public GetMyAskNewsTask(String url) {
		super(url);
	}

	protected abstract void onNewsLoaded(MyAskNewsModel model);

	@Override
	public void onError(VolleyError error) {
		ToastUtil.showThrottledToast("获取数据失败，请重试！", 1000);
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject jsonObject = new JSONObject();
		Map<String, String> params;
		try {
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance()
					.getStoredUuid());
			// The request type is fixed at "2".
			jsonObject.put("type", "2");
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
			return params;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when building or encrypting throws, so the request has no parameters.
		return null;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.optString(ApiConstants.codeKey).equals(
					ApiConstants.zeroString)) {
				String encryptedMsg = jsonObject.optString(ApiConstants.messageKey);
				if (StringUtil.isNotBlank(encryptedMsg)) {
					String msg = DesCrypto.decrypt(encryptedMsg);
					JSONObject msgObj = new JSONObject(msg);
					MyAskNewsModel myAskNewsModel = new MyAskNewsModel();
					// A missing type defaults to 2 and a missing count to 0.
					int type = msgObj.optInt("type", 2);
					String content = msgObj.optString("content");
					String header = msgObj.optString("header");
					String header_thumb = msgObj.optString("header_thumb");
					String update_time = msgObj.optString("update_time");
					int count = msgObj.optInt("count", 0);
					myAskNewsModel.setContent(content);
					myAskNewsModel.setHeader(header);
					myAskNewsModel.setHeader_thumb(header_thumb);
					myAskNewsModel.setUpdate_time(update_time);
					myAskNewsModel.setType(type);
					myAskNewsModel.setCount(count);
					onNewsLoaded(myAskNewsModel);
				} else {
					onNewsLoaded(null);
				}
			} else {
				onNewsLoaded(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onNewsLoaded(null);
		} catch (Exception e) {
			e.printStackTrace();
			onNewsLoaded(null);
		}
	}
}
