/*
 * Fetches a page of the current user's cards, decrypts the response and parses it into
 * MyCardListModel objects. It also keeps the last non-empty raw card JSON in preferences, under
 * the user id joined with taskName. getParams builds the encrypted request and uses actionCode as
 * the page number. onResponse decrypts msg, hands it to parseCards and reports the list with
 * loadMode through callback. getCachedCards reads the same preference key back through parseCards,
 * so the cached copy and the live response share one parser and one storage rule.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyCardListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListRequest extends LoadableTask {

	/**
	 * Suffix of the preference key and the log tag; for uid "42" the cache key is
	 * "42GetMyCardListTask".
	 */
	private static String taskName = "GetMyCardListTask";

	public CardListRequest(String url) {
		super(url);
	}

	/**
	 * Returns null rather than an empty list when nothing usable is cached. Without a uid, the
	 * empty string goes to the JSON parser, which throws, and the exception is swallowed here.
	 */
	public static List<MyCardListModel> getCachedCards() {
		List<MyCardListModel> result = null;
		try {
			String cached = "";
			String uid = UserManager.getInstance().getUid();
			if (StringUtil.isNotBlank(uid)) {
				cached = PreferenceStore.getStringPref(uid + taskName);
			}
			// Parsing the cached text also writes it back to the same key whenever it yields at
			// least one card.
			result = parseCards(cached);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Throws if json is not a JSON array; missing fields become empty strings or 0 through the opt
	 * getters.
	 */
	public static List<MyCardListModel> parseCards(String json) throws JSONException {
		List<MyCardListModel> cardsList = new ArrayList<MyCardListModel>();
		JSONArray array = new JSONArray(json);
		if (array != null && array.length() > 0) {

			for (int i = 0; i < array.length(); i++) {
				MyCardListModel model = new MyCardListModel();
				JSONObject cardJson = array.getJSONObject(i);
				model.setCid(cardJson.optString("cid"));
				model.setId(cardJson.optString("id"));
				model.setCode(cardJson.optString("code"));
				model.setName(cardJson.optString("name"));
				model.setPicUrl(cardJson.optString("pic"));
				model.setContent(cardJson.optString("content"));
				model.setStart_time(cardJson.optString("start_time"));
				model.setEnd_time(cardJson.optString("end_time"));
				model.setStatus(cardJson.optInt("status"));
				model.setValidity(cardJson.optInt("validity"));
				cardsList.add(model);
			}
		}

		// Only a non-empty result overwrites the cache, so an empty page keeps the previously
		// cached list; nothing is stored without a uid.
		if (cardsList.size() > 0) {
			String uid = UserManager.getInstance().getUid();
			if (StringUtil.isNotBlank(uid)) {
				PreferenceStore.putStringPref(uid + taskName, json);
			}
		}
		return cardsList;
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject object = new JSONObject();
		Map<String, String> pairs = null;
		try {

			object.put("v", ApiConstants.appVersion);
			object.put("token", YGTApplication.getInstance().getStoredUuid());
			// actionCode is sent as the page number, with a fixed page size of 10.
			object.put("page", actionCode);
			object.put("pagesize", 10);
			pairs = new HashMap<String, String>();
			pairs.put("parameter", DesCrypto.encrypt(object.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null)
				callback.onError(e);
			pairs = null;
		}
		return pairs;
	}

	@Override
	public void onError(VolleyError error) {
		if (callback != null)
			callback.onError(error);
	}

	@Override
	public void onResponse(String response) {
		try {
			AppLog.logDebug(taskName, "response 请求回来的数据为：" + response);
			List<MyCardListModel> cardsList = new ArrayList<MyCardListModel>();
			JSONObject object = new JSONObject(response);
			String code = object.getString("code");
			// A code other than the zero string, or a blank decrypted msg, still reports an empty
			// list through onDataLoaded rather than an error.
			if (ApiConstants.zeroString.equals(code)) {
				String msg = object.getString("msg");
				msg = DesCrypto.decrypt(msg);
				AppLog.logDebug(taskName, "msg 解密后的数据为：" + msg);

				if (StringUtil.isNotBlank(msg)) {
					cardsList = parseCards(msg);
				}
			}

			if (callback != null)
				callback.onDataLoaded(cardsList, loadMode);
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null)
				callback.onError(e);
		}
	}

}
