/*
 * Loads one page of the user's purchase records, caches the decrypted reply and hands the parsed
 * list to a paging callback. getParams sends the inherited actionCode as the page number, with a
 * fixed page size of 10. On code zero, onResponse decrypts msg, stores it under the list
 * activity's cache key and parses it with parseBuyRecords. The callback receives the list, or null
 * when nothing was parsed, together with the inherited loadMode.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.activity.AskTeaMonBuyRecordListActivity;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ATMBuyRecordListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 购买记录列表
 */
public class GetBuyRecordListTask extends LoadableTask {

	public GetBuyRecordListTask() {
		super(ApiConstants.monthQasUrl);
	}

	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = null;
		try {
			JSONObject data = new JSONObject();
			data.put("v", ApiConstants.versionName);
			data.put("token", YGTApplication.getInstance().getStoredUuid());
			// actionCode doubles as the page index, so the caller sets it before each page
			// request.
			data.put(ApiConstants.pageKey, actionCode);
			data.put(ApiConstants.pageSizeKey, 10);

			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(data.toString()));

		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {

				callback.onError(e);
			}
			params = null;
		}

		return params;
	}

	@Override
	public void onError(VolleyError err) {
		err.printStackTrace();

		if (callback != null) {
			callback.onError(err);
		}
	}

	@Override
	public void onResponse(String response) {
		List<ATMBuyRecordListModel> datas = null;
		try {

			JSONObject json = new JSONObject(response);
			// getString throws when code or msg is missing, which sends the reply to
			// callback.onError instead of onDataLoaded.
			String code = json.getString("code");

			if (ApiConstants.zeroString.equals(code)) {

				String msg = json.getString("msg");
				if (StringUtil.isNotBlank(msg)) {
					msg = DesCrypto.decrypt(msg);
					AppLog.logDebug("GetATMBuyRecrodListTask", " msg:" + msg);

					if (StringUtil.isNotBlank(msg)) {

						// The decrypted JSON is cached under the activity's getCacheKey() before
						// parsing, so the cache holds the raw text even if parsing drops items.
						PreferenceStore.putStringPref(
								AskTeaMonBuyRecordListActivity.getCacheKey(), msg);
						datas = parseBuyRecords(msg);

					}

					AppLog.logWarning("GetATMBuyRecrodListTask",
							"解析到 datas:" + datas);
				}
			}
			// datas stays null for a non-zero code or a blank msg, and onDataLoaded is still
			// called with it.
			if (callback != null) {

				callback.onDataLoaded(datas, loadMode);
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (callback != null) {

				callback.onError(e);
			}

		}

	}

	/**
	 * Reads title, life, grade, img and canuse from each array item into a model. The list is
	 * never null: blank or non-array input gives an empty list. A failure partway keeps the items
	 * already added, so an array of three whose third entry is not an object yields two models.
	 */
	public static List<ATMBuyRecordListModel> parseBuyRecords(String msg) {

		List<ATMBuyRecordListModel> models = new ArrayList<ATMBuyRecordListModel>();

		try {
			if (StringUtil.isNotBlank(msg)) {
				JSONArray jsonArr = new JSONArray(msg);
				if (jsonArr != null && jsonArr.length() > 0) {

					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject item = jsonArr.getJSONObject(i);
						ATMBuyRecordListModel model = new ATMBuyRecordListModel();

						model.card_name = item.optString("title");//卡名称
						model.life = item.optString("life");//多少天
						model.grade = item.optString("grade");//适用班级
						model.url_book = item.optString("img");// 课本图片地址
						model.canuse = item.optBoolean("canuse");//是否可以用

						models.add(model);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}
}
