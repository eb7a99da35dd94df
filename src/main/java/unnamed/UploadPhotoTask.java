/*
 * Uploads one photo, Base64-encoded inside encrypted parameters along with the user type and tutor
 * id, and reports the resulting image URL. Subclasses implement onResult. It receives the URL with
 * error 0 on success, and the string "err" with error 1 on failure: network error, non-"0" code,
 * empty msg, blank image field or a parse exception.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class UploadPhotoTask extends BaseRequestTask {

	/**
	 * 用户类型
	 */
	private String userType;

	/**
	 * 图片原始数据
	 */
	private byte[] imageData;


	/**
	 * 老师ID
	 */
	private String tutorId;

	public UploadPhotoTask(String userType, byte[] imageData,String tutorId) {
		super(ApiConstants.tutorUploadUrl);
		this.imageData = null;
		this.userType = userType;
		this.imageData = imageData;
		this.tutorId=tutorId;
	}

	/**
	 * Returns null for null or empty data, which getParams treats as the signal to build no
	 * parameters.
	 */
	private String getBase64(byte[] data) {
		String base64String = null;

		if (data == null || data.length == 0) {
			return base64String;
		}

		base64String = Base64Codec.encode(data);

		return base64String;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;

		try {
			String base64String = getBase64(imageData);
			// With no image data the method returns null params rather than sending the other
			// fields without a photo.
			if (base64String == null) {
				return params;
			}
			JSONObject json = new JSONObject();
			json.put("v", ApiConstants.versionName);
			json.put("token", YGTApplication.getInstance().getStoredUuid());
			json.put("tutor_id",tutorId);
			json.put("photo", base64String);
			json.put("user_type", userType);
			params = new HashMap<String, String>();
			params.put("parameter",
					DesCrypto.encrypt(json.toString()));
			AppLog.logDebug(TAG,"msgString:"+params);

		} catch (Exception e) {
			e.printStackTrace();
			params = null;
		}

		return params;
	}

	@Override
	public void onError(VolleyError e) {
		onResult("err", 1);
	}

	@Override
	public void onResponse(String string) {
			JSONObject result = null;
			String code = null;

			try {
				result = new JSONObject(string);
				code = result.optString("code");
				AppLog.logDebug(TAG,"string:"+string);
				// A non-"0" code falls through to the shared error report at the end. The server
				// code is not passed on; every failure becomes error 1.
				if (code.equals("0")) {
					String msg = result.optString("msg");
					// An empty msg is treated as a failure here, reported before any decryption is
					// attempted.
					if (msg == null || msg.length() == 0) {
						onResult("err", 1);
						return;
					}
					msg = DesCrypto.decrypt(msg);
					JSONObject messageObject = new JSONObject(msg);
					String imageUrl = messageObject.optString("image");
					// A reply that decrypts but has a blank or missing image field is logged, then
					// falls through to the error report below.
					if (StringUtil.isNotBlank(imageUrl)) {
						onResult(imageUrl, 0);
						return;
					}else{
						AppLog.logDebug(TAG,"msgString:"+msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached after a non-success code, a blank image or any exception, so all failures
			// except the empty-msg return end here.
			onResult("err", 1);
	}

	public abstract void onResult(String imageUrl, int error);
}
