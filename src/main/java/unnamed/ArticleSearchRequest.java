/*
 * Requests one page of articles filtered by themes, grade, genre and word-count limits, and passes
 * the decoded list to the abstract onResult. The filters go out as an encrypted JSON payload under
 * the parameter key. On a zero code the decrypted msg must be a JSON array, which Gson maps into
 * ArticleSearchModel objects. Every other response path hands over an empty list rather than null.
 * A network error shows a toast instead of calling onResult.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ArticleSearchModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ArticleSearchRequest extends BaseRequest
{
	String themes = "";
	String genre = "";
	String grade = "";
	String wordLowerLimit = "";
	String wordUpperLimit = "";
	/**
	 * The page size is fixed at "20", and no constructor changes it.
	 */
	String pageSize = "20";
	String page = "";
	/**
	 * This list is shared across responses: onResponse clears it and may then replace it with a
	 * new Gson list, so a list passed to an earlier onResult call can be emptied by a later
	 * response.
	 */
	List<ArticleSearchModel> results = new ArrayList<ArticleSearchModel>();

	/**
	 * The constructor takes grade before genre, while the fields are declared in the opposite
	 * order.
	 */
	public ArticleSearchRequest(String themes, String grade, String genre,
			String wordLowerLimit, String wordUpperLimit,String page)
	{
		super(ApiConstants.articleCollectListUrl);
		this.themes = themes;
		this.genre = genre;
		this.wordLowerLimit = wordLowerLimit;
		this.wordUpperLimit = wordUpperLimit;
		this.page = page;
		this.grade=grade;
	}

	@Override
	public Map<String, String> getParams()
	{
		Map<String, String> map = new HashMap<String, String>();
		try
		{
			JSONObject json = new JSONObject();
			json.put(ApiConstants.versionKey, ApiConstants.appVersion);
			json.put(ApiConstants.tokenKey, YGTApplication.getInstance()
					.getStoredUuid());
			json.put("themes", themes);
			json.put("grade", grade);
			json.put("genre", genre);
			json.put("word_lower_limit", wordLowerLimit);
			json.put("word_upper_limit", wordUpperLimit);
			json.put("page", page);
			json.put("pagesize", pageSize);
			String encryptResult = DesCrypto.encrypt(json.toString());
			map.put(ApiConstants.parameterKey, encryptResult);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public void onError(VolleyError error)
	{
		// A network error only shows a toast, throttled to 1000 ms, and never reaches onResult.
		ToastUtil.showThrottledToast("网络异常", 1000);
	}

	@Override
	public void onResponse(String message)
	{
		AppLog.logDebug(TAG, message);
		try
		{
			JSONObject json = new JSONObject(message);
			String code = json.optString(ApiConstants.codeKey);
			String msg = DesCrypto.decrypt(json
					.optString("msg"));
			results.clear();
			if (ApiConstants.zeroString.equals(code))
			{
				// Parsing into a JSONArray first makes a msg that is not an array throw, so the
				// catch block hands over the cleared, empty list.
				JSONArray array = new JSONArray(msg);
				if (array != null)
				{
					// ArticleSearchTypeToken carries the generic element type
					// List<ArticleSearchModel>, which Gson needs to build typed elements.
					results = new Gson().fromJson(msg,
							new ArticleSearchTypeToken(this).getType());
				}
			}
			// A non-zero code also reaches this line, with the cleared empty list.
			onResult(results);
		} catch (Exception e)
		{
			e.printStackTrace();
			onResult(results);
		}
	}

	public abstract void onResult(List<ArticleSearchModel> result);

}
