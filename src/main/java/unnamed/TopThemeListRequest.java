/*
 * Fetches a circle's top themes from ApiConstants.themeListTopUrl. getParams sends only the
 * version, the token and "cid", encrypted into the "parameter" field, with no paging values.
 * onResponse decrypts the outer "msg" into a JSON array and maps each element to a
 * ThemeListModel.ThemeModel. The top flag is set in code rather than read from the data. Status: 0
 * on success, -1 on network or parsing failure, otherwise the server's numeric code.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ThemeListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TopThemeListRequest extends BaseRequest {

	private String circleId;

	private static final String TAG = TopThemeListRequest.class.getSimpleName();

	public TopThemeListRequest(String cid) {
		super(ApiConstants.themeListTopUrl);
		this.circleId = cid;
	}

	public void onResult(List<ThemeListModel.ThemeModel> messages, int statusCode) {
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> result = null;
		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance()
					.getStoredUuid());

			jsonObject.put("cid", this.circleId);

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
	public void onResponse(String string) {
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(string);
			String code = jsonObject.optString("code");
			AppLog.logDebug(TAG, "string:" + string);
			if (code.equals("0")) {
				String msg = jsonObject.optString("msg");
				if (msg == null || msg.length() == 0) {
					onResult(null, 0);
				} else {
					String msgString = DesCrypto.decrypt(msg);
					AppLog.logDebug(TAG, "msgString:" + msgString);
					JSONArray jsonArray;

					jsonArray = new JSONArray(msgString);

					// An empty array gives onResult(null, 0), the same as an empty msg.
					if (jsonArray == null || jsonArray.length() == 0) {
						onResult(null, 0);
					} else {
						List<ThemeListModel.ThemeModel> resultList = new ArrayList<ThemeListModel.ThemeModel>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject item = jsonArray.optJSONObject(i);

							// Unlike ThemeListRequest, the isgood, istop and imgthumb keys are not
							// read here, so those fields keep their defaults.
							ThemeListModel.ThemeModel model = new ThemeListModel().new ThemeModel();
							model.cid = item.optString("cid");
							model.content = item.optString("content");
							model.createtime = item.optString("createtime");
							model.gender = item.optString("gender");
							model.name = item.optString("name");
							
							model.imgurl = item.optString("imgurl");
							model.replynum = item.optString("replynum");
							model.uid = item.optString("uid");
							model.ctid = item.optString("ctid");
							
							model.header = item.optString("header");
							
							// every entry of this list is a pinned theme
							model.top = true;
							
							resultList.add(model);
						}
						onResult(resultList, 0);
					}
				}

			} else {
				// Code "4" gives onResult(null, 4); an empty code makes parseInt throw, and the
				// catch reports -1.
				onResult(null, Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
