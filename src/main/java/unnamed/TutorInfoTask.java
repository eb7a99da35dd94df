/*
 * Fetches one tutoring request's details and delivers them through the abstract onResult, which a
 * subclass implements. getParams sends version, stored token, an optional tutor_id and a fixed
 * user_type of "student", encrypted into "parameter". onResponse decrypts "msg" directly, without
 * an inner token object, and copies its "list" object into a TutorInfoModel. Each path through
 * onResponse ends in onResult, with a model or null plus a code.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TutorInfoModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class TutorInfoTask extends BaseRequest {

	private static final String TAG = TutorInfoTask.class.getSimpleName();
	/**
	 * Set only by the constructor and read only by getParams.
	 */
	private String mTutorId;

	public TutorInfoTask(String tutorId) {
		super(ApiConstants.tutorInfoUrl);
		this.mTutorId = tutorId;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String,String> params = null;
		try {
			JSONObject object = new JSONObject();
			object.put("v", ApiConstants.versionName);
			object.put("token", YGTApplication.getInstance().getStoredUuid());

			// A null or empty id leaves tutor_id out of the request entirely.
			if(!TextUtils.isEmpty(mTutorId)){
				object.put("tutor_id", mTutorId);
			}
			object.put("user_type", "student");

			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(object.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when JSON building or encryption throws; nothing is notified on this path.
		return params;
	}

	@Override
	public void onError(VolleyError volleyError) {
	}

	@Override
	public void onResponse(String string) {
		try {
			JSONObject json = new JSONObject(string);
			String code = json.optString("code");
			AppLog.logDebug(TAG, "string:" + string);
			// optString returns "" for a missing code, so this comparison never sees null and a
			// missing code goes to the else branch.
			if (code.equals("0")) {
				String msg = json.optString("msg");
				if (msg != null && msg.length() != 0) {
					String msgString = DesCrypto.decrypt(msg);
					AppLog.logDebug(TAG, "msgString:" + msgString);
					JSONObject msgJson = new JSONObject(msgString);
					if (msgJson != null && msgJson.optJSONObject("list") != null) {
						JSONObject listJson = msgJson.optJSONObject("list");
						TutorInfoModel tutorInfoModel = new TutorInfoModel();
						tutorInfoModel.tutorId = listJson.optString("tutor_id");
						tutorInfoModel.content = listJson.optString("content");
						tutorInfoModel.image = listJson.optString("image");
						tutorInfoModel.sId = listJson.optString("s_id");
						tutorInfoModel.grade = listJson.optString("grade");
						tutorInfoModel.subject = listJson.optString("subject");
						tutorInfoModel.price = listJson.optString("credit");
						tutorInfoModel.askWay = listJson.optString("ask_way");
						tutorInfoModel.tId = listJson.optString("t_id");
						tutorInfoModel.createTime = listJson.optString("create_time");
						tutorInfoModel.finishTime = listJson.optString("finish_time");
						tutorInfoModel.operatorId = listJson.optString("operator_id");
						tutorInfoModel.status = listJson.optInt("status");
						tutorInfoModel.statusType = listJson.optString("status_type");

						JSONObject extraObject = listJson.optJSONObject("extra");
						if (extraObject != null) {
							tutorInfoModel.sendNum = extraObject.optInt("send_num");
							tutorInfoModel.remainSecond = extraObject.optInt("remain_second");
							// is_overtime defaults to -1 when absent, which keeps a missing flag
							// apart from 0; send_num and remain_second default to 0, and without
							// "extra" all three keep the model's own values.
							tutorInfoModel.isOverTime = extraObject.optInt("is_overtime", -1);
						}

						onResult(tutorInfoModel, 0);

					} else {
						onResult(null,0);
					}
				} else {
					onResult(null,0);
				}
			} else {
				// The server's code is passed through as an int, e.g. "1003" gives onResult(null,
				// 1003). A non-numeric code throws NumberFormatException and ends as
				// onResult(null, -1) in the catch.
				onResult(null,Integer.parseInt(code));
			}

		} catch (Exception e) {
			e.printStackTrace();
			onResult(null,-1);
		}
	}

	/**
	 * tutorInfoModel is null except on success. code is 0 for a successful or empty reply, the
	 * server's code otherwise, or -1 when parsing failed.
	 */
	protected abstract void onResult(TutorInfoModel tutorInfoModel, int code);

}
