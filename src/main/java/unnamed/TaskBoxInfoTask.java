/*
 * Fetches the task box and returns it as a TaskBoxModel: weekly and total credit plus a list of
 * tasks with their per-user state. getParams encrypts the version and stored uuid. onResponse
 * decrypts msg and reads the summary fields. For each entry of the nested list it builds a
 * TaskBoxSubModel with visibility and completion flags and appends it to
 * model.taskBoxSubModelList. A non-zero code only shows msg as a toast.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TaskBoxModel;
import com.dranetra.model.TaskBoxModel.TaskBoxSubModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskBoxInfoTask extends BaseRequestTask {
	public TaskBoxInfoTask() {
		super(ApiConstants.taskCaseUrl);
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject object = new JSONObject();
			object.put("v", ApiConstants.versionName);
			object.put("token", YGTApplication.getInstance().getStoredUuid());

			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(object.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
		return params;
	}

	@Override
	public void onError(VolleyError e) {
		e.printStackTrace();
		if (listener != null) {
			listener.onError(e);
		}
	}

	@Override
	public void onResponse(String response) {
		try {
			AppLog.logDebug("GetTaskBoxInfoTask" ,"response:" + response );
			JSONObject object = new JSONObject(response);
			String code = object.optString("code");
			// model stays null when msg or its decrypted form is blank. onSuccess still runs with
			// null for any zero code.
			TaskBoxModel model = null;
			if (ApiConstants.zeroString.equals(code)) {
				String msg = object.optString("msg");

				if (StringUtil.isNotBlank(msg)) {
					String decodeString= DesCrypto.decrypt(msg);
					AppLog.logDebug("GetTaskBoxInfoTask", "decode token:" + decodeString);
					if(StringUtil.isNotBlank(decodeString)){
						model = new TaskBoxModel();
						JSONObject json = new JSONObject(decodeString);
						String weekcredit = json.optString("weekcredit");
						// optDouble makes totalcredit NaN when the field is missing.
						double totalcredit = json.optDouble("totalcredit");
						// list is a JSON array stored as a string and is parsed separately. A
						// blank value leaves the sub-model list exactly as the new model created
						// it.
						String list = json.optString("list");
						model.weekcredit = weekcredit;
						model.totalcredit = totalcredit;
						if(StringUtil.isNotBlank(list)){
							JSONArray jsonArray = new JSONArray(list);
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									TaskBoxSubModel taskBoxSubModel=new TaskBoxSubModel();
									taskBoxSubModel.taskid = jsonObject.optInt("taskid");
									taskBoxSubModel.description = jsonObject.optString("description");
									taskBoxSubModel.name = jsonObject.optString("name");
									taskBoxSubModel.creadit = jsonObject.optString("credit");
									taskBoxSubModel.type = jsonObject.optString("type");
									taskBoxSubModel.typename = jsonObject.optString("typename");
									taskBoxSubModel.msg=jsonObject.optString("msg");
									String state=jsonObject.optString("state");
									// Only a state equal to TASK_SHOW_NO hides a task. Any other
									// value, including an empty one, shows it.
									if(TaskBoxSubModel.TASK_SHOW_NO.equals(state)){
										taskBoxSubModel.task_show=false;
									}else{
										taskBoxSubModel.task_show=true;
									}
									String usertaskstate = jsonObject.optString("usertaskstate");
									// usertaskstate is another JSON string. When it is blank, the
									// completion, bean-status and description fields keep their
									// defaults.
									if(StringUtil.isNotBlank(usertaskstate)){
										JSONObject usertaskstateObject = new JSONObject(usertaskstate);
										String state_usertaskstate=usertaskstateObject.optString("state");
										// Only the exact string "1" marks the task complete.
										if("1".equals(state_usertaskstate)){
											taskBoxSubModel.usertaskstate_has_compleate=true;
										}else{
											taskBoxSubModel.usertaskstate_has_compleate=false;
										}
										// creditstatus is 0 when absent.
										taskBoxSubModel.usertaskstate_get_bean = usertaskstateObject.optInt("creditstatus",0);
										taskBoxSubModel.usertaskstate_desc=usertaskstateObject.optString("stateshow");
									}
									model.taskBoxSubModelList.add(taskBoxSubModel);
								}
							}
						}
					}

				}
				if (listener != null) {
					listener.onSuccess(model, action);
				}
			} else {
				// The listener is not notified on this path.
				ToastUtil.showShortToast(object.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}
}
