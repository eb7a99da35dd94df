/*
 * Fetches a token by posting the caller's data string as-is, and on a zero resultcode passes the
 * "cptoken" value to onSuccess. A failed code only shows a toast with the mapped message and
 * dismisses the shared dialog, so the listener gets no callback. Network and parse errors reach
 * listener.onError.
 */
package unnamed;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnicomTokenTask extends BaseRequestTask {
    private String data;

    public UnicomTokenTask(String action){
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
            // Logged at warning level, and the logged map includes the full data string.
            AppLog.logWarning("GetUnicomTokenTask","联通 获取token的参数:"+map.toString());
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
        String cpToken;
        try {
            // the response carries the cp token, so only its size is logged
            AppLog.logDebug("GetUnicomTokenTask", "response length:" + (responseStr == null ? 0 : responseStr.length()));
            JSONObject json = new JSONObject(responseStr);
            // Unlike the other two Unicom tasks, this uses optString, so a missing resultcode
            // reads as "" and takes the failure path instead of reaching onError.
            String string = json.optString("resultcode");

            if (ApiConstants.zeroString.equals(string)) {
                // An absent cptoken yields "" and is still passed to onSuccess.
                cpToken = json.optString("cptoken");
                if (listener!=null){
                    listener.onSuccess(cpToken,action);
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
