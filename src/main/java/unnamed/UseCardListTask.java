/*
 * Loads a page of cards for the given cid and ciid and passes them to the LoadableTask callback
 * together with loadMode. The caller sets cid and ciid before the request. getParams sends them
 * with a page taken from actionCode and a page size of 10, encrypted into "parameter". onResponse
 * decrypts "msg" and hands it to parseCardList, which builds the models and, for a non-empty page,
 * stores the decrypted JSON in PreferenceStore.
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

public class UseCardListTask extends LoadableTask {
	/**
	 * Both stay 0 when the setters are not called, and 0 is then sent in the request.
	 */
	int cid;
	int ciid;

	public UseCardListTask(String url) {
		super(url);
	}

	public void setCid(int cid){
		this.cid=cid;
	}

	public void setCiid(int ciid){
		this.ciid=ciid;
	}

	/**
	 * Static and free of instance state, so it works on any JSON array text, such as the string it
	 * stores. It throws JSONException if msg is not a JSON array or an element is not an object.
	 */
	public static List<MyCardListModel> parseCardList(String msg) throws JSONException{
		List<MyCardListModel> cardLists = new ArrayList<MyCardListModel>();
		JSONArray array = new JSONArray(msg);
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {

				MyCardListModel cardListModel = new MyCardListModel();
				JSONObject object = array.getJSONObject(i);
				cardListModel.setCid(object.optString("cid"));
				cardListModel.setId(object.optString("id"));
				cardListModel.setName(object.optString("name"));
				cardListModel.setPicUrl(object.optString("pic"));
				cardListModel.setCode(object.optString("code"));
				cardListModel.setContent(object.optString("content"));
				cardListModel.setStart_time(object.optString("start_time"));
				cardListModel.setEnd_time(object.optString("end_time"));
				cardListModel.setStatus(object.optInt("status"));
				cardListModel.setValidity(object.optInt("validity"));
				cardListModel.setChoice(object.optInt("choice"));

				cardLists.add(cardListModel);
			}
		}
		// Only a non-empty list is stored, so an empty page never overwrites earlier data. It goes
		// under a key prefixed with the uid when one exists, and under the plain key in every
		// case.
		if (cardLists.size() > 0) {
			if (StringUtil.isNotBlank(UserManager.getInstance().getUid())) {
				PreferenceStore.putStringPref(UserManager.getInstance().getUid()
						+ "GetUseCardListTask", msg);
			}
			PreferenceStore.putStringPref("GetUseCardListTask", msg);
		}
		return cardLists;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject json = new JSONObject();
			json.put("v", ApiConstants.versionName);
			json.put("token", YGTApplication.getInstance().getStoredUuid());
			// The page value comes from actionCode, which LoadableTask holds.
			json.put("page", actionCode);
			json.put("pagesize", 10);
			json.put("cid",cid);
			json.put("ciid",ciid);
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(json.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e);
			}
		}
		// Null on failure, after callback.onError has been called.
		return params;
	}

	@Override
	public void onResponse(String response) {
		try {
			AppLog.logDebug("GetUseCardListTask", "response 请求回来的数据为：" + response);
			// A non-zero code or a blank decrypt still reaches onDataLoaded, with an empty list
			// that looks like an empty page.
			List<MyCardListModel> cardLists = new ArrayList<MyCardListModel>();
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			if (ApiConstants.zeroString.equals(code)) {
				// getString throws if msg is missing, so that case goes to callback.onError
				// instead of producing an empty list.
				String decodeString = DesCrypto.decrypt(json.getString("msg"));
				AppLog.logDebug("GetUseCardListTask", "msg 解密后的数据为：" + decodeString);
				if (StringUtil.isNotBlank(decodeString)) {
					cardLists = parseCardList(decodeString);
				}
			}

			if (callback != null) {

				callback.onDataLoaded(cardLists, loadMode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		if (callback != null) {
			callback.onError(error);
		}
	}

}
