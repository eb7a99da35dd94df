/*
 * Confirms a payment by posting the caller's data string unencrypted with a fixed trade type, then
 * reports the "resultcode" of the reply to the listener. Both outcomes go through onSuccess:
 * success passes the zero code itself, and failure passes a readable message from
 * PhoneErrorMessages. The listener tells them apart by comparing the value with
 * ApiConstants.zeroString.
 */
package unnamed;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnicomPayTask extends BaseRequestTask {
    
    private String data;

    public UnicomPayTask(String action){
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
            // setData must be called first; otherwise the map holds null under "data".
            map.put("data", data);
            map.put("tradeType", "51");
            AppLog.logDebug("UnicomPayTask","电信确认支付的参数:"+map.toString());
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
            AppLog.logDebug("UnicomPayTask", "response:" + responseStr);
            JSONObject json = new JSONObject(responseStr);
            // getString throws when resultcode is absent, so a reply without it reaches
            // listener.onError rather than onSuccess.
            String string = json.getString("resultcode");

            if (ApiConstants.zeroString.equals(string)) {
                if (listener!=null){
                    listener.onSuccess(string,action);
                }
            }else {
                String msg = PhoneErrorMessages.getOperationErrorMessage(string);
                if (listener!=null){
                    listener.onSuccess(msg,action);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener!=null){
                listener.onError(e);
            }
        }
    }
}
