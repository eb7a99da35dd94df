/*
 * Sends one article id to the collect endpoint and reports the outcome to the abstract onResult as
 * a boolean plus a fixed Chinese message. getParams builds a JSON object with the version, the
 * stored UUID token and art_id, encrypts it with DesCrypto and places it under the single
 * parameter key. onResponse counts only a code equal to ApiConstants.zeroString as success. Any
 * other code, a parse failure or a network error is reported as failure.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ArticleCollectRequest extends BaseRequest
{

	
	String articleId;

	public ArticleCollectRequest(String articleId) {
		super(ApiConstants.articleCollectUrl);
		this.articleId = articleId;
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
			// org.json drops a key whose value is null, so a null articleId sends no art_id at
			// all.
			json.put("art_id", articleId);
			String encryptResult = DesCrypto.encrypt(json.toString());
			map.put(ApiConstants.parameterKey, encryptResult);
		} catch (Exception e)
		{
			// When building or encrypting fails, the exception is only printed and the empty map
			// is still returned.
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public void onError(VolleyError error)
	{
		onResult(false, "网络错误");
	}
	
	@Override
	public void onResponse(String message)
	{
		AppLog.logDebug(TAG, message);
		try
		{
			JSONObject json = new JSONObject(message);
			String code = json.optString(ApiConstants.codeKey);
			DesCrypto.decrypt(json
					.optString("msg"));
			// Success depends on the code field alone; the decrypted msg plays no part in the
			// outcome.
			if (ApiConstants.zeroString.equals(code))
			{
				onResult(true, "收藏成功");
			}
			else
			{
				onResult(false, "收藏失败");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			onResult(false, "收藏失败");
		}
	}

	/**
	 * 处理返回结果
	 * @param succuss
	 * 是否成功，成功为true,失败为false
	 * @param msg
	 * 信息内容
	 */
	public abstract void onResult(boolean succuss,String msg);

}
