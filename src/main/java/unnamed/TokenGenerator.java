/*
 * Builds a JSON object holding a fixed key, the device id, the app version, an OS code and a
 * channel. It encrypts the JSON text with DesCrypto and returns it as a token, or returns null if
 * any step throws.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.application.YGTApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密生成URL签名token
 *
 */
public class TokenGenerator
{
	private static final String TAG = TokenGenerator.class.getSimpleName();
	
	/**
	 * 生成加密的token签名内容
	 * @return 加密后的token签名
	 */
	public String generateToken()
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("secret", ApiConstants.encodedValue);
			json.put("device", CommonUtil.getDeviceUdid(YGTApplication.getInstance()));
			json.put("v", ApiConstants.appVersion);
			json.put("os", "1");
			// An empty channel name falls back to a fixed default channel.
			if (!TextUtils.isEmpty(CommonUtil.getChannelName(YGTApplication.getInstance())))
			{
				json.put("channel", CommonUtil.getChannelName(YGTApplication.getInstance()));
			}
			else
			{
				json.put("channel", "sample360_001");
			}
			String tokenValue = DesCrypto.encrypt(json.toString());
			AppLog.logDebug(TAG, "token2: " + tokenValue);
			return tokenValue;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
