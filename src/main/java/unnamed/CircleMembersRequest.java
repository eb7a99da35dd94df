/*
 * Loads one page of a circle's member ranking from ApiConstants.circleRankingUrl into a
 * CircleMemberModel. The constructor stores the circle id and page number. getParams encrypts
 * these, with the version, the token and a fixed page size, into the "parameter" field. onResponse
 * decrypts the reply and builds the model from an optional "user" block, stored as myRank, and an
 * optional "list" array of members. A missing block leaves that model field unset. Failures reach
 * onResult with a null model: -1 for network or parse errors, otherwise the server's numeric code.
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

public abstract class CircleMembersRequest extends BaseRequest {
	private String circleId;

	private static final String TAG = CircleMembersRequest.class
			.getSimpleName();
	private int page;

	public CircleMembersRequest(String cid,int page) {
		super(ApiConstants.circleRankingUrl);
		this.circleId = cid;
		this.page = page;
	}

	public void onResult(CircleMemberModel result, int statusCode) {
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> result = null;
		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance()
					.getStoredUuid());

			jsonObject.put("cid", this.circleId);
			jsonObject.put("page", this.page);
			// The page size is fixed at the string "15", so callers choose only the page number.
			jsonObject.put("pagesize", "15");

			result = new HashMap<String, String>();
			result.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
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
					JSONObject msgJson;

					msgJson = new JSONObject(msgString);

					if (msgJson == null) {
						onResult(null, 0);
					} else {
						CircleMemberModel result = new CircleMemberModel();
						JSONObject userObj = msgJson.optJSONObject("user");
						if (userObj != null) {
							// UserModel is an inner (non-static) class, so a spare
							// CircleMemberModel instance is created only to construct it; the data
							// goes into result, not that instance.
							CircleMemberModel.UserModel userModel = new CircleMemberModel().new UserModel();
							userModel.content = userObj.optString("msg");
							
							// Without an "info" object, the user model keeps only its content
							// text.
							JSONObject infoObj = userObj.optJSONObject("info");
							if(infoObj != null){
								userModel.gender = infoObj.optString("gender");
								userModel.name = infoObj.optString("name");
								userModel.avatar = infoObj.optString("header");
								userModel.regdate = infoObj.optString("regdate");
							}
							
							
							result.myRank = userModel;
						}
						
						JSONArray membersArray = msgJson.optJSONArray("list");
						// An absent or empty "list" array leaves result.list at its default
						// instead of setting an empty list.
						if(membersArray != null && membersArray.length() > 0){
							List<CircleMemberModel.Member> memberList = new ArrayList<CircleMemberModel.Member>();
							for (int i = 0; i < membersArray.length(); i++) {
								// A non-object entry gives null here, so the next optString call
								// throws and the whole response is reported as onResult(null, -1).
								JSONObject memberJson = membersArray.optJSONObject(i);

								CircleMemberModel.Member member = new CircleMemberModel().new Member();
								member.followState = memberJson.optString("button");
								member.avatarUrl = memberJson.optString("header");
								member.username = memberJson.optString("name");
								member.sortNum = memberJson.optString("ranking");
								member.commentNum = memberJson.optString("replynum");
								member.score = memberJson.optString("score");
								member.signNum = memberJson.optString("signnum");
								member.postNum = memberJson.optString("themenum");
								member.userId = memberJson.optString("uid");
								member.essenceNum = memberJson.optString("goodnum");
								member.sex = memberJson.optString("gender");
								
								
								
								
								memberList.add(member);
							}
							
							result.list = memberList;
						}
						
						
						
						onResult(result, 0);
					}
				}

			} else {
				onResult(null, Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
