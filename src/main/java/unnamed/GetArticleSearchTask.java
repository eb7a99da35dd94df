/*
 * Searches articles page by page with optional filters and reports the result through the abstract
 * onArticlesLoaded. Page and page size are fixed at construction; keyword, grade, word-count
 * limits and genre come from setters that must be called before getParams runs, and blank ones are
 * left out. The code passed is 0 on success, the server's own code on a non-zero reply, and -1 on
 * a network or parse failure.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ArticleSearchModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GetArticleSearchTask extends BaseRequest {
	private int page;
	private int pageSize;
	private String keyword;
	private String grade;
	/**
	 * The word limits are strings and are sent exactly as set, with no numeric check.
	 */
	private String wordLowerLimit;
	private String wordUpperLimit;
	private String genre;

	public GetArticleSearchTask(int page, int pageSize) {
		super(ApiConstants.articleSearchUrl);
		this.page = page;
		this.pageSize = pageSize;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	protected abstract void onArticlesLoaded(List<ArticleSearchModel> articles,
			int code);

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setWordLowerLimit(String wordLowerLimit) {
		this.wordLowerLimit = wordLowerLimit;
	}

	public void setWordUpperLimit(String wordUpperLimit) {
		this.wordUpperLimit = wordUpperLimit;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	@Override
	public void onError(VolleyError error) {
		// A network failure gives a null list with code -1.
		onArticlesLoaded(null, -1);
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject jsonObject;
		Map<String, String> params = null;
		try {
			AppLog.logDebug("GetArticleSearchTask", "keyword: " + keyword
					+ "\ngrade: " + grade + "\nword_lower_limit: " + wordLowerLimit
					+ "\nword_upper_limit: " + wordUpperLimit + "\ngenre: " + genre);
			jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance()
					.getStoredUuid());
			jsonObject.put(ApiConstants.pageKey, page);
			jsonObject.put(ApiConstants.pageSizeKey, pageSize);
			if (StringUtil.isNotBlank(keyword)) {
				jsonObject.put("keyword", keyword);
			}
			if (StringUtil.isNotBlank(grade)) {
				jsonObject.put("grade", grade);
			}
			if (StringUtil.isNotBlank(wordLowerLimit)) {
				jsonObject.put("word_lower_limit", wordLowerLimit);
			}
			if (StringUtil.isNotBlank(wordUpperLimit)) {
				jsonObject.put("word_upper_limit", wordUpperLimit);
			}
			if (StringUtil.isNotBlank(genre)) {
				jsonObject.put("genre", genre);
			}
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jsonObject
					.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			params = null;
		}
		return params;
	}

	@Override
	public void onResponse(String response) {
		JSONObject jObject;
		try {
			jObject = new JSONObject(response);
			AppLog.logDebug("GetArticleSearchTask", response);
			String code = jObject.optString("code");
			if (code.equals("0")) {
				String data = jObject.optString("msg");
				// An empty msg counts as success with no results: a null list and code 0.
				if (data == null || data.length() == 0) {
					onArticlesLoaded(null, 0);
					// 回调 return 吧
					return;
				}
				String decrypted = DesCrypto.decrypt(data);
				AppLog.logDebug("GetArticleSearchTask", "msgString : "
						+ decrypted);
				JSONArray ja = new JSONArray(decrypted);
				// "[]" is reported the same way as an empty msg.
				if (ja == null || ja.length() == 0) {
					onArticlesLoaded(null, 0);
					return;
				}
				JSONObject item;
				ArticleSearchModel articleSearchModel;
				List<ArticleSearchModel> list = new ArrayList<ArticleSearchModel>();
				for (int i = 0; i < ja.length(); i++) {
					// optJSONObject returns null for an element that is not an object, so that
					// element is skipped and the rest of the page is still returned.
					item = ja.optJSONObject(i);
					if (item == null) {
						continue;
					}
					articleSearchModel = new ArticleSearchModel();
					articleSearchModel.id = item.optString("id");
					articleSearchModel.grade = item.optString("grade");
					articleSearchModel.genre = item.optString("genre");
					articleSearchModel.word_cnt = item.optInt("word_cnt");
					articleSearchModel.title = item.optString("title");
					articleSearchModel.content = item.optString("content");
					// A missing type or word_cnt becomes 0.
					articleSearchModel.type = item.optInt("type", 0);
					articleSearchModel.language = item
							.optString("language");
					list.add(articleSearchModel);
				}
				onArticlesLoaded(list, 0);
			} else {
				// A non-zero code is passed through, e.g. "3" gives 3; a non-numeric code throws
				// NumberFormatException, which the catch turns into -1.
				onArticlesLoaded(null, Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onArticlesLoaded(null, -1);
		}
	}
}
