/*
 * Requests a verification code by posting the caller's data string as-is. On a zero resultcode it
 * passes the reply's transaction id to onSuccess. A non-zero code is handled here alone: the
 * mapped error message is toasted and the shared dialog is dismissed, and the listener hears
 * nothing, so callers cannot wait on a failure callback. Network and parse errors go to
 * listener.onError.
 */
package unnamed;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnicomSendAuthcodeTask extends BaseRequestTask {
    private String data;

    public UnicomSendAuthcodeTask(String action){
        super(action);
    }


    public void setData(String data) {
        this.data = data;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = null;
        try {
            map = new HashMap<>();
            map.put("data", data);
            AppLog.logDebug("UnicomSendAuthcodeTask","联通 发送验证码的接口:"+map.toString());
        } catch (Exception e) {
            e.printStackTrace();
            if (listener!=null){
                listener.onError(e);
            }
            map = null;
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        if (listener!=null){
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String responseStr) {
        try {
            AppLog.logDebug("UnicomSendAuthcodeTask", "response:" + responseStr);
            JSONObject json = new JSONObject(responseStr);
            // getString throws on a missing resultcode, which routes the reply to onError.
            String string = json.getString("resultcode");

            if (ApiConstants.zeroString.equals(string)) {
                // optString gives "" when transactionid is missing, and that empty id is still
                // reported as success.
                string = json.optString("transactionid");
                if (listener!=null){
                    listener.onSuccess(string,action);
                }
            }else {
                ToastUtil.showShortToast(PhoneErrorMessages.getOperationErrorMessage(string));
                DialogManager.getInstance().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener!=null){
                listener.onError(e);
            }
        }
    }
}
