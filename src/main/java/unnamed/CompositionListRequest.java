/*
 * Requests a page of featured compositions filtered by a CompositionQuery and passes the parsed
 * CompositionModel list to the subclass through onCompositionsLoaded. getParams copies every query
 * field into the encrypted payload. onResponse decrypts msg, refills the shared compositions list
 * and then calls the hook. A non-zero code shows msg as a throttled toast. Network errors and
 * parse failures dismiss the shared dialog and print the trace, and in these cases the hook is not
 * called.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.CompositionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CompositionListRequest extends BaseRequestTask {

	String initialPage = "1";
	CompositionQuery query;
	/**
	 * One list instance is reused for every response and handed to onCompositionsLoaded, so a
	 * subclass keeping that reference sees it cleared and refilled on the next response.
	 */
	List<CompositionModel> compositions;

	/**
	 * query is kept by reference, so changing its page before the next request changes what
	 * getParams sends.
	 */
	public CompositionListRequest(CompositionQuery query) {
		super(ApiConstants.featuredUrl);
		this.compositions = new ArrayList<CompositionModel>();
		this.query = query;
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject object = new JSONObject();
		Map<String, String> pairs = null;
		try {
			object.put("v", ApiConstants.appVersion);
			object.put("token", YGTApplication.getInstance().getStoredUuid());

			object.put("themes", query.themes);
			object.put("page", query.page);
			object.put("pagesize", 10);
			object.put("word_lower_limit", query.wordLowerLimit);
			object.put("word_upper_limit", query.wordUpperLimit);
			object.put("grade", query.grade);
			object.put("genre", query.genre);

			pairs = new HashMap<String, String>();
			pairs.put("parameter", DesCrypto.encrypt(object.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			pairs = null;
		}
		return pairs;
	}

	@Override
	public void onError(VolleyError error) {
		DialogManager.getInstance().dismiss();
		error.printStackTrace();
	}

	@Override
	public void onResponse(String response) {
		try {
			AppLog.logDebug(TAG, "response:" + response);
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			String msg = json.optString("msg");
			if (ApiConstants.zeroString.equals(code)) {
				msg = DesCrypto.decrypt(msg);
				// When the decrypted msg is blank the list is not cleared, and
				// onCompositionsLoaded receives whatever the previous response left in it.
				if (StringUtil.isNotBlank(msg)) {
					JSONArray content = new JSONArray(msg);
					compositions.clear();
					for (int i = 0; i < content.length(); i++) {
						CompositionModel model = new CompositionModel();
						// Each element must be a JSON object; otherwise the cast throws, the
						// dialog is dismissed and the hook is not called.
						model.id = ((JSONObject) content.get(i)).optString("id");
						model.content = ((JSONObject) content.get(i)).optString("content");
						model.genre = ((JSONObject) content.get(i)).optString("genre");
						model.grade = ((JSONObject) content.get(i)).optString("grade");
						model.title = ((JSONObject) content.get(i)).optString("title");
						model.language = ((JSONObject) content.get(i)).optString("language");
						model.word_cnt = ((JSONObject) content.get(i)).optInt("word_cnt");
						compositions.add(model);
					}
				}
				onCompositionsLoaded(compositions);
			} else {
				// msg here is still the undecrypted text from the response.
				ToastUtil.showThrottledToast(msg, 1000);
			}
		} catch (Exception e) {
			DialogManager.getInstance().dismiss();
			e.printStackTrace();
		}
	}

	public abstract void onCompositionsLoaded(List<CompositionModel> compositions);

	/**
	 * Defaults send page 1 and empty strings for the filters; themes starts null, which leaves it
	 * out of the payload unless it is set.
	 */
	public static class CompositionQuery {
		public String themes;
		public int page = 1;
		public String grade = "";
		public String wordLowerLimit = "";
		public String wordUpperLimit = "";
		public String genre = "";
	}
}
