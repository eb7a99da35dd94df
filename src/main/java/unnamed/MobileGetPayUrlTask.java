/*
 * Requests a payment URL for a phone number and a payment id. getParams packs version, the stored
 * device token, phone and paymentid into JSON and DesCrypto-encrypts it into "parameter".
 * onResponse decrypts "msg" into the URL and hands that plain string to the listener. Unlike the
 * course tasks, the listener and action fields come from BaseRequestTask.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MobileGetPayUrlTask extends BaseRequestTask {

    private String phone;
    private String paymentId;

    public MobileGetPayUrlTask() {
        super(ApiConstants.sshell10086Url);

    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = null;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
            // phone and paymentId are put even when they are null. JSONObject.put with a null
            // value removes the key, so a field that was never set is left out of the payload.
            jsonObject.put("phone", phone);
            jsonObject.put("paymentid", paymentId);
            params = new HashMap<>();
            params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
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

            AppLog.logDebug("MobileGetPayUrlTask  ", "response:" + response);
            JSONObject result = new JSONObject(response);
            // optString returns "" when "code" is missing, so such a reply takes the else branch
            // instead of throwing.
            String code = result.optString("code");
            if (ApiConstants.zeroString.equals(code)) {
                String msg = result.optString("msg");
                String url = DesCrypto.decrypt(msg);
                AppLog.logDebug("MobileGetPayUrlTask  ", "  url:" + url);
                if (listener != null) {
                    listener.onSuccess(url, action);
                }
            } else {
                ToastUtil.showShortToast(result.optString("msg"));
                DialogManager.getInstance().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }


}
