/*
 * Fetches one page of a ranking list from the url given at construction and delivers it through
 * the callback field. Set the optional grade, subject, question id and type filters before
 * request(). getParams encrypts them with the page and a fixed page size, onResponse decrypts msg
 * into a JSON array of RinkListModel entries, and the success and failure paths both call finish.
 * On a refresh of either of two known ranking urls, the decrypted array is also stored in
 * preferences, and parseRinkList rebuilds a list from that stored text.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.RinkListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RinkListTask extends LoadableTask {

	private String grade;
	private String subject;
	private int page;
	private String questionId;
	private String type;

	public RinkListTask(String url) {
		super(url);
	}

	@Override
	public void setPage(int page) {
		this.page = page;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setSubject(String subject){
		this.subject = subject;
	}

	@Override
	public Map<String, String> getParams() {
		// Stays null if building the payload fails; the catch then reports the error to the
		// callback, shows the busy message and calls finish before null is returned.
		Map<String, String> postMap = null;
		try {

			JSONObject pjObj = new JSONObject();
			pjObj.put("v", ApiConstants.versionName);
			pjObj.put("token", YGTApplication.getInstance().getStoredUuid());
			if(StringUtil.isNotBlank(subject))
				pjObj.put(ApiConstants.subjectKey,subject);
			if (StringUtil.isNotBlank(grade))
				pjObj.put(ApiConstants.studentGradeKey, grade);

			// page is always sent, as 0 if setPage was never called, with a fixed page size of 10;
			// blank filters above are left out.
			pjObj.put(ApiConstants.pageKey,page);
			pjObj.put(ApiConstants.pageSizeKey, 10);
			if (StringUtil.isNotBlank(questionId))
				pjObj.put("q_id", questionId);
			if (StringUtil.isNotBlank(type))
				pjObj.put("type", type);

			String postString = pjObj.toString();

			String encrypted = DesCrypto.encrypt(postString);
			postMap = new HashMap<String, String>();
			postMap.put("parameter", encrypted);

			try {
				AppLog.logDebug("RinkListTask", " page:" + page + " mode:" + loadMode + " grade:" + grade + "  subject:" + subject + "  url:" + url
						+"  type:" +type+"  q_id:" +questionId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e);
			}
			ErrorMessages.showNetworkBusy();
			finish();
		}
		return postMap;
	}

	@Override
	public void onError(VolleyError error) {
		error.printStackTrace();
		if (callback != null) {
			callback.onError(error);
		}
		ErrorMessages.showNetworkBusy();
		finish();
	}

	@Override
	public void onResponse(String response) {
		try {

			AppLog.logDebug("RinkListTask", "response:" + response);

			List<RinkListModel> list = new ArrayList<RinkListModel>();
            JSONObject resultObj = new JSONObject(response);
			String statusCode = resultObj.getString("code");
			if (ApiConstants.zeroString.equals(statusCode)) {
				String rankingJson = DesCrypto.decrypt(resultObj.getString("msg"));
				AppLog.logDebug("RinkListTask", " token:" + rankingJson);
				// Only a refresh caches the raw decrypted text, keyed by which of the two ranking
				// urls this task targets; other urls and load modes are not cached.
				if(ListAction.refresh==loadMode && StringUtil.isNotBlank(rankingJson)){
					if(ApiConstants.battlePkRankUrl.equals(url)){
						PreferenceStore.putStringPref("SP_PK_RINK_LIST_CACHE", rankingJson);
					}else if(ApiConstants.battleWorldRankUrl.equals(url)){
						PreferenceStore.putStringPref("SP_PK_RINK_WORLD_LIST_CACHE", rankingJson);
					}
				}

				// Text that is not an array throws here, as does any element that is not an
				// object, so the catch reports onError instead of onDataLoaded.
				JSONArray jsonArray = new JSONArray(rankingJson);
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						RinkListModel model = new RinkListModel();
						JSONObject item = jsonArray.getJSONObject(i);
						String u_id = item.optString("u_id");
						String cnt = item.optString("cnt");
						String ranking = item.optString("ranking");
						String name = item.optString("name");
						String header = item.optString("header");
						String battle_count = item.optString("battle_count");
						model.u_id = u_id;
						model.cnt = cnt;
						model.ranking = ranking;
						model.name = name;
						model.header = header;
						model.battle_count = battle_count;
						list.add(model);
					}
				}

			} else {
				// The list stays empty for a non-zero code and is still delivered below with the
				// current loadMode.
				ErrorMessages.showMessage(statusCode);
			}
			if (callback != null) {
				callback.onDataLoaded(list, loadMode);
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e);
			}
			ErrorMessages.showNetworkBusy();
		}finally {
			finish();
		}

	}

	/**
	 * Rebuilds rankings from text stored by onResponse. Blank or unparseable input yields an empty
	 * list, and a bad element stops the loop but keeps earlier entries: an array whose third item
	 * is not an object gives two models. battle_count is not read here.
	 */
	public static List<RinkListModel> parseRinkList(String cache) {
		List<RinkListModel> list = new ArrayList<RinkListModel>();
		try {
			if (StringUtil.isNotBlank(cache)) {
				JSONArray jsonArray = new JSONArray(cache);
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						RinkListModel model = new RinkListModel();
						JSONObject item = jsonArray.getJSONObject(i);
						String u_id = item.optString("u_id");
						String cnt = item.optString("cnt");
						String ranking = item.optString("ranking");
						String name = item.optString("name");
						String header = item.optString("header");
						model.u_id = u_id;
						model.cnt = cnt;
						model.ranking = ranking;
						model.name = name;
						model.header = header;
						list.add(model);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

    public void finish() {
    }
}
