/*
 * Fetches one page of themes in a circle from ApiConstants.themeListUrl. The constructor takes the
 * circle id, type, page and page size as strings. getParams encrypts them with the version and
 * token into the "parameter" field. onResponse decrypts the outer "msg" into a JSON array and maps
 * each element to a ThemeListModel.ThemeModel, including the isgood, istop and imgthumb fields.
 * Status follows the same pattern as the other requests: 0 with data or null, -1 on network or
 * parse errors, otherwise the server's code.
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

public abstract class ThemeListRequest extends BaseRequest {

	private String circleId;
	private String page;
	private String pageSize;
	private String type;

	private static final String TAG = ThemeListRequest.class.getSimpleName();

	public ThemeListRequest(String cid, String type, String page, String pageSize) {
		super(ApiConstants.themeListUrl);
		this.circleId = cid;
		this.type = type;
		this.page = page;
		this.pageSize = pageSize;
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
			jsonObject.put("type", this.type);

			// page and pageSize are Strings here, so a page of "2" is sent as "page":"2" rather
			// than a JSON number.
			jsonObject.put("page", this.page);
			jsonObject.put("pagesize", this.pageSize);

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

					// An empty array is reported as null with status 0, the same as an empty msg.
					if (jsonArray == null || jsonArray.length() == 0) {
						onResult(null, 0);
					} else {
						List<ThemeListModel.ThemeModel> resultList = new ArrayList<ThemeListModel.ThemeModel>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// A non-object element gives null here; the optString calls below then
							// throw, and the whole page becomes onResult(null, -1).
							JSONObject item = jsonArray.optJSONObject(i);

							// ThemeModel is an inner class, so a spare ThemeListModel instance is
							// created for each element only to construct it.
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
							model.isgood = item.optString("isgood");
							model.istop = item.optString("istop");
							model.imgthumb = item.optString("imgthumb");
							
							resultList.add(model);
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
