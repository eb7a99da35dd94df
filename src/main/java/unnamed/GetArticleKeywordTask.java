/*
 * Loads a page of hot article keywords and hands them to the abstract onKeywordsLoaded with a
 * status code: 0 for a successful reply, 1 for a non-zero server code or any failure. A successful
 * reply with nothing in it passes null rather than an empty list. Network errors end in the empty
 * onError, so no callback happens then.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ArticleKeywordModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GetArticleKeywordTask extends BaseRequest {
	private int page;
	private int pageSize;
	private String keyword;

	public GetArticleKeywordTask(int page, int pageSize, String keyword) {
		super(ApiConstants.articleKeywordUrl);
		this.page = page;
		this.pageSize = pageSize;
		this.keyword = keyword;
	}

	protected abstract void onKeywordsLoaded(List<ArticleKeywordModel> keywords,
			int code);

	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject jsonObject;
		Map<String, String> params = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance()
					.getStoredUuid());
			jsonObject.put(ApiConstants.pageKey, page);
			jsonObject.put(ApiConstants.pageSizeKey, pageSize);
			// A blank keyword is left out of the request.
			if (StringUtil.isNotBlank(keyword)) {
				jsonObject.put("keyword", keyword);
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
			AppLog.logDebug("GetArticleKeywordTask", response);
			String code = jObject.optString("code");
			// optString returns "" for a missing code, so this check cannot hit null; a missing
			// code takes the else branch and reports 1.
			if (code.equals("0")) {
				String data = jObject.optString("msg");
				if (data == null || data.length() == 0) {
					onKeywordsLoaded(null, 0);
					// 回调 return 吧
					return;
				}
				String msgString = DesCrypto.decrypt(data);
				AppLog.logDebug("GetArticleKeywordTask", "msgString : "
						+ msgString);
				JSONArray ja = new JSONArray(msgString);
				// The constructor never returns null, so only the length check matters: "[]" gives
				// the same null list with code 0.
				if (ja == null || ja.length() == 0) {
					onKeywordsLoaded(null, 0);
					return;
				}
				ArticleKeywordModel keywordModel;
				List<ArticleKeywordModel> list = new ArrayList<ArticleKeywordModel>();
				List<String> keywordList = new ArrayList<String>();
				JSONObject item;
				for (int i = 0; i < ja.length(); i++) {
					// getJSONObject throws on an element that is not an object, which jumps to the
					// catch and reports code 1 for the whole page.
					if (ja.getJSONObject(i) != null) {
						item = ja.getJSONObject(i);
						keywordModel = new ArticleKeywordModel();
						keywordModel.hk_keyword = item
								.optString("hk_keyword");
						keywordModel.hk_num = item
								.optString("hk_num");
						keywordModel.hot = item.optInt("hot");
						list.add(keywordModel);
						keywordList.add(keywordModel.hk_keyword);
					}
				}
				// Keywords arrive in server order.
				onKeywordsLoaded(list, 0);
			} else {
				onKeywordsLoaded(null, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onKeywordsLoaded(null, 1);
		}
	}
}
