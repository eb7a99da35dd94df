/*
 * Fetches one page of the user's circle messages from ApiConstants.circleMessageListUrl as
 * PostModel objects. The constructor supplies the page index and page size, which are sent with
 * the version and token inside the encrypted "parameter" field. onResponse decrypts the outer
 * "msg" into a JSON array and maps each element to a PostModel. It attaches an ExtraModel when the
 * element carries an "args" object. An empty result gives a null list with status 0, and failures
 * give a null list with -1 or the server's code.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MessageListRequest extends BaseRequest {
	private int page;
	private int pageSize;
	private static final String TAG = MessageListRequest.class.getSimpleName();
	public MessageListRequest(int pageIndex, int pageSize) {
		super(ApiConstants.circleMessageListUrl);
		this.page = pageIndex;
		this.pageSize = pageSize;
	}

	public void onResult(List<PostModel> messages, int statusCode) {
	}

	@Override
	public Map<String, String> getParams() {
		Map<String,String> params = null;
		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token",
					YGTApplication.getInstance().getStoredUuid());


			jsonObject.put("page", this.page);
			jsonObject.put("pagesize", this.pageSize);

			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			params = null;
		}
		return params;
	}

	@Override
	public void onError(VolleyError volleyError) {
		onResult(null, -1);
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");
			AppLog.logDebug(TAG, "string:" + response);
			if (code.equals("0")) {
				String msg = jsonObject.optString("msg");
				if (msg == null || msg.length() == 0) {
					onResult(null, 0);
				} else {
					String msgString = DesCrypto.decrypt(msg);
					AppLog.logDebug(TAG, "msgString:" + msgString);
					JSONArray jsonArray;
					
						jsonArray = new JSONArray(msgString);

					
					// An array that is present but empty is reported the same way as no data: null
					// with status 0.
					if (jsonArray == null || jsonArray.length() == 0) {
						onResult(null, 0);
					} else {
						List<PostModel> resultList = new ArrayList<PostModel>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// A non-object element gives null here, so the next optString throws
							// and the whole page becomes onResult(null, -1).
							JSONObject item = jsonArray.optJSONObject(i);

							PostModel model = new PostModel();
							
							
							model.content = item.optString("circlename");
							model.authorName = item.optString("cmid");
							model.id = item.optString("content");
							model.createTime = item.optString("createtime");
							model.authorAvatar = item.optString("isread");
							model.title = item.optString("ctype");
							// "args" is optional; when it is absent, model.extra stays unset.
							JSONObject args = item.optJSONObject("args");
							if(args != null){
								// ExtraModel is an inner class, so a spare PostModel instance is
								// built only to create it.
								PostModel.ExtraModel extra = new PostModel().new ExtraModel();
								extra.type = args.optString("type");
								extra.userId = args.optString("suid");
								
								extra.themeId = args.optString("ctid");
								extra.replyId = args.optString("ctrid");
								
								model.extra = extra;
							}
								

							resultList.add(model);
						}
						onResult(resultList, 0);
					}
				}

				
			} else {
				// A code such as "2" gives onResult(null, 2), while an empty or non-numeric code
				// throws and ends in -1.
				onResult(null, Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
