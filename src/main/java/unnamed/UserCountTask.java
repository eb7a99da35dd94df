/*
 * Requests two counts, a changed count and a total, from the URL given to the constructor and
 * hands them to the abstract onCountsLoaded. The request JSON carries version, stored token and a
 * fixed type "2", encrypted into "parameter". The reply's "changenum" and "num" become newCount
 * and allCount.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserCountTask extends BaseRequest {

	public UserCountTask(String url) {
		super(url);
	}

	@Override
	public Map<String, String> getParams() {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
			jsonObject.put("type", "2");

			Map<String, String> params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));

			return params;
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Null only when building or encrypting the parameter throws, and nothing else is
		// notified.
		return null;
	}

	@Override
	public void onError(VolleyError error) {
		// Network failures show a throttled toast instead of calling onCountsLoaded.
		ToastUtil.showThrottledToast("获取数据失败，请重试！", 1000);
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String code = json.optString(ApiConstants.codeKey);

			if (code.equals(ApiConstants.zeroString)) {
				String msg = json.optString(ApiConstants.messageKey);

				if (StringUtil.isNotBlank(msg)) {
					String decodeString = DesCrypto.decrypt(msg);

					JSONObject jsonObject = new JSONObject(decodeString);

					// Missing fields read as 0, which keeps them apart from the -1 pair used for a
					// failed reply.
					int newCount = jsonObject.optInt("changenum", 0);
					int allCount = jsonObject.optInt("num", 0);
					onCountsLoaded(newCount, allCount);
				}
			} else {
				// -1, -1 marks a non-zero code or a parse error; a blank message calls nothing at
				// all.
				onCountsLoaded(-1, -1);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			onCountsLoaded(-1, -1);
		} catch (Exception e) {
			e.printStackTrace();
			onCountsLoaded(-1, -1);
		}
	}

	protected abstract void onCountsLoaded(int newCount, int allCount);
}
