/*
 * Handles the reply to a page-info request for an ad activity. It parses the JSON, decrypts the
 * token into a list of EventModel items stored on the activity, and refreshes the activity's
 * adapter. The empty view is shown instead when the code is not the success value, the token is
 * blank, or any parsing or decryption step throws.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityAd;
import com.dranetra.model.EventModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdEventCallback extends PageInfoTask {
	final ActivityAd activity;
	public AdEventCallback(ActivityAd theActivity, String url) {
		super(url);
		activity = theActivity;
	}

	@Override
	public void onResult(String result) {
		// The activity's item list is created if it is missing and always cleared first, so each
		// result replaces earlier events rather than adding to them.
		if (ActivityAd.getItems(activity) == null) {
			ActivityAd.setItems(activity,new ArrayList<EventModel>());
		} 
		ActivityAd.getItems(activity).clear();
		
		try {
			JSONObject jResp = new JSONObject(result);
			String code = jResp.optString("code");

			if (ApiConstants.zeroString.equals(code)) {
				// 显示详细信息
				JSONObject jMsg = jResp.optJSONObject("msg");

				String token = jMsg.optString("token");
				if (StringUtil.isNotBlank(token)) {
					// The decrypted token is a JSON array; one EventModel is built for each
					// element, with its six string fields copied as they are.
					String jsonStr = DesCrypto.decrypt(token);
					JSONArray jArr = new JSONArray(jsonStr);
					for (int i = 0; i < jArr.length(); i++) {
						JSONObject eventJson = jArr.optJSONObject(i);
						String status = eventJson.optString("status");
						String subject = eventJson.optString("subject");
						String image = eventJson.optString("image");
						String url = eventJson.optString("url");
						String param = eventJson.optString("param");
						String content = eventJson.optString("content");
						
						EventModel event= new EventModel();
						event.status=status;
						event.subject=subject;
						event.image=image;
						event.url=url;
						event.param=param;
						event.content=content;
						ActivityAd.getItems(activity).add(event);
					}
					ActivityAd.getAdapter(activity).notifyDataSetChanged();
				} else {
					activity.emptyView
							.setVisibility(View.VISIBLE);
				}
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
				ErrorMessages.showMessage(code);
			}

		} catch (Exception e) {
			activity.emptyView
					.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}
	}

}
