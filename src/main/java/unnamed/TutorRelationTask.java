/*
 * Loads the relation between two users, identified by tid and uid, and mirrors the outcome into
 * the static fields of SelectedItemState. setIds must run before the request: it stores the ids
 * and resets the shared state, with tid as keyword and -1 in both ids. A successful reply sets
 * selectedId to 0 or 1 from "relation" and pendingId to 1 or 2 from "shield", then passes a
 * RelationModel to the listener. Network errors, non-zero codes and parse failures reset the state
 * to -1, "" and -1.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.RelationModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TutorRelationTask extends BaseRequestTask {

	private String uid;
	private String tid;

	public TutorRelationTask() {
		super(ApiConstants.rongCloudRelationUrl);
	}

	/**
	 * getParams reads tid and uid set here, and the -1 values stay until onResponse or onError
	 * writes the state again.
	 */
	public void setIds(String tid, String uid){
		this.tid = tid;
		this.uid = uid;
		SelectedItemState.selectedId=-1;
		SelectedItemState.keyword=tid;
		SelectedItemState.pendingId=-1;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String,String> params = null;
		try {
			JSONObject object = new JSONObject();
			object.put("v", ApiConstants.versionName);
			object.put("token", YGTApplication.getInstance().getStoredUuid());
			object.put("tid", tid);
			object.put("uid", uid);

			params = new HashMap<String, String>();
			params.put("parameter",  DesCrypto.encrypt(object.toString()));

			// The logged value encrypts the JSON with "====" appended, so it is not the same
			// string that was sent.
			AppLog.logWarning("GetTutorRelationTask", "====parameter:" + DesCrypto.encrypt(object.toString() + "====")+"\r\ntid:"+tid+"uid:"+uid);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
		return params;
	}

	@Override
	public void onError(VolleyError error) {
		error.printStackTrace();
		if (listener != null) {
			listener.onError(error);
		}
		SelectedItemState.selectedId = -1;
		SelectedItemState.keyword = "";
		SelectedItemState.pendingId = -1;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject object = new JSONObject(response);
			String code = object.optString(ApiConstants.codeKey);
			if (code.equals(ApiConstants.zeroString)) {

				// The message key must hold a JSON object; getJSONObject throws otherwise, and the
				// catch resets the shared state. A blank token ends with no callback and leaves
				// the state from setIds.
				String sessionToken = object.getJSONObject(ApiConstants.messageKey).optString(
						ApiConstants.sessionTokenKey);
				if (StringUtil.isNotBlank(sessionToken)) {
					String decoded = DesCrypto.decrypt(sessionToken);
					AppLog.logDebug("GetTutorRelationTask", "rmToken: " + decoded);
					RelationModel relation = new RelationModel();
					JSONObject relationJson = new JSONObject(decoded);
					// A missing relation reads as 0 and counts as false; any other value, e.g. 2,
					// counts as true.
					int relationValue = relationJson.optInt("relation", 0);
					if(relationValue==0){
						relation.setRelation(false);
						SelectedItemState.selectedId=0;
					}else{
						relation.setRelation(true);
						SelectedItemState.selectedId=1;
					}
					// shield defaults to 1, which maps to not shielded and pendingId 1; any other
					// value, e.g. 0, sets shield true and pendingId 2.
					int shield=relationJson.optInt("shield",1);
					if(shield==1){
						relation.setShield(false);
						SelectedItemState.pendingId=1;
					}else{
						relation.setShield(true);
						SelectedItemState.pendingId=2;
					}
					// getString throws if topid, ser_id or number is missing, and the catch then
					// resets the state already written above.
					relation.setTopid(relationJson.getString("topid"));
					relation.setSer_id(relationJson.getString("ser_id"));
					String countString = relationJson.getString("number");
					// 20 is kept when number is not an integer, e.g. "abc" or "1.5".
					int count = 20;
					try {
						count = Integer.parseInt(countString);
					} catch (Exception e) {
						e.printStackTrace();
					}
					relation.setNumber(count);

					if (listener != null) {
						listener.onSuccess(relation, 0);
					}
				}
			} else {
				// ErrorMessages picks the message for the code; the listener is not called on this
				// path.
				ErrorMessages.showMessage(code);
				SelectedItemState.selectedId=-1;
				SelectedItemState.keyword="";
				SelectedItemState.pendingId=-1;
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
			SelectedItemState.selectedId=-1;
			SelectedItemState.keyword="";
			SelectedItemState.pendingId=-1;
		}
	}

}
