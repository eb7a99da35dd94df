/*
 * Builds the encrypted request that claims one task and turns the server reply into a
 * ReceiveResult passed to the inherited listener.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts taskId to taskReceiveUrl and reports the outcome as a ReceiveResult.
 */
public class TaskReceiveTask extends BaseRequestTask {

    protected String taskId;

    public TaskReceiveTask() {
        super(ApiConstants.taskReceiveUrl);
    }

    /**
     * Call before the request runs; a null taskId makes JSONObject.put drop the taskId key from
     * the request.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", PreferenceStore.getStringPref("token"));
            jsonObject.put("device", CommonUtil.getDeviceUdid(YGTApplication.getInstance()));
            jsonObject.put("taskId", taskId);

            params = new HashMap<>();
            params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
            // A failure here is reported to the listener at once, and the null map is returned as
            // well.
            if (listener != null) {
                listener.onError(e);
            }
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            ReceiveResult receiveResult = new ReceiveResult();
            AppLog.logDebug("TaskReceiveTask", "response:" + response);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            // On success msg is read with getString, so a missing msg throws and goes to onError;
            // the decrypted text is only logged, and the result carries a fixed success message.
            if (ApiConstants.zeroString.equals(code)) {
                String msg = jsonObject.getString("msg");
                msg = DesCrypto.decrypt(msg);
                AppLog.logDebug("TaskReceiveTask", "  msg:" + msg);

                receiveResult.code = ApiConstants.zeroString;
                receiveResult.message = "领取成功";

            } else {
               // Any other code still goes to onSuccess with the server's code and msg, so
               // listeners must check receiveResult.code.
               String message = jsonObject.optString("msg");
                receiveResult.code = code;
                receiveResult.message = message;
            }
            if (listener != null) {
                listener.onSuccess(receiveResult, action);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * As a non-static inner class, a ReceiveResult can only be created through a TaskReceiveTask
     * instance.
     */
    public class ReceiveResult{
       public String code;
        public String message;
    }
}
