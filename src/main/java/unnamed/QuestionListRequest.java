/*
 * Pages through the user's questions and reports them to callback as MyQuestionListModel objects,
 * together with loadMode. getParams sends actionCode as the page and adds questionType only when
 * it is not blank. onResponse decrypts msg, caches it under one of two preference keys chosen by
 * questionType, and then parses it with parseQuestions. parseQuestions is static, so it can
 * rebuild a list from either cached string. A non-zero code or a blank msg still reports an empty
 * list, while exceptions go to callback.onError.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.fragments.MyQuestionListFragment;
import com.dranetra.model.MyQuestionListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListRequest extends LoadableTask {

	private static String taskName = "GetMyQuestionListTask";

	public QuestionListRequest() {
		super(ApiConstants.askListUrl);
	}

	/**
	 * Every element must hold a page object, or getJSONObject throws and the whole parse fails;
	 * other fields default to empty strings or 0.
	 */
	public static List<MyQuestionListModel> parseQuestions(String json) throws JSONException {
		List<MyQuestionListModel> questionList = new ArrayList<MyQuestionListModel>();
		JSONArray array = new JSONArray(json);
		if (array != null && array.length() > 0) {

			for (int i = 0; i < array.length(); i++) {
				MyQuestionListModel model = new MyQuestionListModel();
				JSONObject object = array.getJSONObject(i);
				JSONObject page = object.getJSONObject("page");
				model.setQuestionId(page.optString("q_id"));

				// content is itself a JSON string nested in page, so it is parsed a second time;
				// each of its three fields is set only when not blank.
				String content = page.optString("content");
				if (StringUtil.isNotBlank(content)) {
					JSONObject contentJson = new JSONObject(content);
					if (contentJson != null) {
						String text = contentJson.optString("content");
						if (StringUtil.isNotBlank(text)) {
							model.setContent(text);
						}
						text = contentJson.optString("photo_thumb");
						if (StringUtil.isNotBlank(text)) {
							model.setQuestionPic(text);
						}
						text = contentJson.optString("photo");
						if (StringUtil.isNotBlank(text)) {
							model.setQuestionPicMax(text);
						}
					}
				}
				// 问题的状态
				model.setType(page.optString("type"));
				// 问题的回复状态
				model.setQuestionResponseStatus(page.optString("status"));
				//是否已经采纳
				model.setAdopt(page.optString("adopt"));
				model.setUpdate_time(page.optString("update_time"));
				model.setTime(page.optString("create_time"));
				String grade = page.optString("grade");
				String subject = page.optString("subject");
				// type is read twice: as a string for setType and as an int here, where a
				// non-numeric value gives 0.
				model.setSelf_status(page.optInt("type"));
				// A grade or subject of "0" is treated like a missing one and left unset on the
				// model.
				if (StringUtil.isNotBlank(grade) && !"0".equals(grade)) {
					model.setGrade(grade);
				}
				if (StringUtil.isNotBlank(subject) && !"0".equals(subject)) {
					model.setSubject(subject);
				}

				model.setHasnew(page.optString("new"));
				model.setMessage(page.optString("message"));
				model.setImage(page.optString("image"));

				questionList.add(model);
				AppLog.logDebug(taskName, "task myQuestion" + model.toString());
			}
		}
		return questionList;
	}

	/**
	 * Decides both the type filter sent in the request and which cache key onResponse writes to.
	 */
	private String questionType;

	public void setQuestionType(String type) {
		questionType = type;
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject object = new JSONObject();
		Map<String, String> pairs = null;
		try {

			object.put("v", ApiConstants.appVersion);
			object.put("token", YGTApplication.getInstance().getStoredUuid());
			object.put("page", actionCode);
			object.put("pagesize", 10);

			if (StringUtil.isNotBlank(questionType)) {
				object.put("type", questionType);
			}

			AppLog.logWarning("task type=========:", questionType);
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
			List<MyQuestionListModel> questionList = new ArrayList<MyQuestionListModel>();
			JSONObject object = new JSONObject(response);
			String code = object.getString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String msg = object.getString("msg");
				msg = DesCrypto.decrypt(msg);
				AppLog.logDebug(taskName, "msg 解密后的数据为：" + msg);

				if (StringUtil.isNotBlank(msg)) {
					// Only the two known types are cached; any other type, including null, is
					// parsed without caching. The raw decrypted text is stored before it is
					// parsed.
					if (MyQuestionListFragment.typeSearch.equals(questionType)) {
						PreferenceStore.putStringPref("SP_SEARCH_QUESTION_CACHE", msg);
					} else if (MyQuestionListFragment.typeAsk.equals(questionType)) {

						PreferenceStore.putStringPref("SP_ASK_TEACHER_CACHE", msg);
					}
					questionList = parseQuestions(msg);
				}
			}
			// questionList is still empty here when the code was not zero or msg was blank.
			if (callback != null)
				callback.onDataLoaded(questionList, loadMode);
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null)
				callback.onError(e);
		}
	}

}
