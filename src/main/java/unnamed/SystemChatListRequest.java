/*
 * Fetches one page of system messages from one sender and hands the parsed page to a subclass
 * through onMessagesLoaded. getParams packs version, stored token, sender id, page and page size
 * into a single encrypted value; onResponse decrypts the reply's msg, reads the next page number
 * and the message list, and reports any failed parse or nonzero code as (null, 0).
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SystemChatListRequest extends BaseRequest {

	/**
	 * pageIndex and pageSize are sent as page and pagesize; nextPage holds the page value from the
	 * last response that parsed that far.
	 */
	int pageIndex;
	int pageSize;
	List<MessageModel> messages;
	int nextPage = 0;
	String fromUid;

	public SystemChatListRequest(String url, int pageIndex, int pageSize, String fromUid) {
		super(url);
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.fromUid = fromUid;
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject object = new JSONObject();
		try {
			object.put("v", ApiConstants.appVersion);
			object.put("token", YGTApplication.getInstance().getStoredUuid());
			object.put("from_uid", fromUid);
			object.put("page", pageIndex);
			object.put("pagesize", pageSize);

			Map<String, String> pairs = new HashMap<String, String>();
			// The whole JSON object travels as one string encrypted by DesCrypto under the single
			// key parameter.
			pairs.put("parameter", DesCrypto.encrypt(object.toString()));
			return pairs;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure while building or encrypting yields null instead of a map.
		return null;
	}

	/**
	 * A network error stops here, so onMessagesLoaded is not called for it unless a subclass
	 * overrides this.
	 */
	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			// A missing code reads as an empty string through optString and takes the failure
			// branch.
			if (code.equals("0")) {
				String msg = json.optString("msg");
				// Only a non-empty msg is decrypted. An empty msg fails to parse below and is
				// caught, and the failure is reported as (null, 0).
				if (msg != null && msg.length() > 0) {
					msg = DesCrypto.decrypt(msg);
				}
				JSONObject pageMsg = new JSONObject(msg);
				nextPage = pageMsg.optInt("page");
				JSONArray list = pageMsg.optJSONArray("list");

				// An empty or missing list reports an empty page, while a nonzero code reports
				// (null, 0). A fresh list is built for each response, so a list already passed to
				// onMessagesLoaded is not changed by later pages.
				messages = new ArrayList<MessageModel>();
				if (list != null && list.length() > 0) {
					for (int i = 0; i < list.length(); i++) {
						JSONObject data = list.getJSONObject(i);
						// Every item must hold a p object; getJSONObject throws otherwise, and the
						// whole page is then reported as (null, 0).
						JSONObject sub = data.getJSONObject("p");
						String msgId = sub.optString("sm_id");
						String fromId = sub.optString("from_uid");
						String fromName = sub.optString("from_user");
						String type = sub.optString("type");
						String content = sub.optString("content");
						String action = sub.optString("action");
						// The link fields stay null without a url object, but become empty strings
						// when url exists without link or id.
						String linkUrl = null;
						String linkId = null;
						final JSONObject urlObject = sub.optJSONObject("url");
						if (urlObject != null) {
							linkUrl = urlObject.optString("link");
							linkId = urlObject.optString("id");
						}
						String send_time = sub.optString("send_time");
						MessageModel model = new MessageModel(msgId, fromId, fromName, type, content, action, linkUrl,
								linkId, send_time);
						messages.add(model);
					}
				}
				onMessagesLoaded(messages, nextPage);
			} else {
				onMessagesLoaded(null, 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onMessagesLoaded(null, 0);
		} catch (Exception e) {
			e.printStackTrace();
			onMessagesLoaded(null, 0);
		}
	}

	protected abstract void onMessagesLoaded(List<MessageModel> messages, int nextPage);

}
