/*
 * Checks payment qualification for a phone number against a URL chosen by the caller and reports a
 * "0" code to the listener. The body carries version, token, phone and a device id, encrypted into
 * one parameter field. Any other code shows a toast and dismisses the shared dialog without
 * calling the listener. Transport and parse failures go to listener.onError.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检查支付资格
 */
public class CheckSmsPayQualificTask extends BaseRequestTask {

    private String phone;

    /**
     * The caller supplies the endpoint, so the same request shape can be posted to different URLs.
     */
    public CheckSmsPayQualificTask(String url) {
        super(url);
        AppLog.logDebug("CheckSmsPayQualificTask", "url: " + url);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put(ApiConstants.versionKey, ApiConstants.appVersion);
            mJSONObject.put("token", YGTApplication.getInstance().getStoredUuid());
            mJSONObject.put("phone", phone);
            mJSONObject.put("device", DeviceUtils.getUdid(YGTApplication.getInstance()));

            String result = DesCrypto.encrypt(mJSONObject.toString());
            params.put(ApiConstants.parameterKey, result);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
        return params;
    }

    @Override
    public void onError(VolleyError volleyError) {
        volleyError.printStackTrace();
        AppLog.logVerbose("CheckSmsPayQualificTask", volleyError.toString());
        if (listener != null) {
            listener.onError(volleyError);
        }
    }

    @Override
    public void onResponse(String jsonResponse) {
        AppLog.logDebug("CheckSmsPayQualificTask", jsonResponse);
        try {
            JSONObject mJSONObject = new JSONObject(jsonResponse);
            String code = mJSONObject.optString(ApiConstants.codeKey);
            if (ApiConstants.zeroString.equals(code)) {
                // The decrypted msg is only logged. The listener receives just the code, which is
                // always "0" here.
                String msgString = mJSONObject.optString("msg");
                msgString = DesCrypto.decrypt(msgString);
                AppLog.logDebug("CheckSmsPayQualificTask", "msgString:" + msgString);

                if (listener != null) {
                    listener.onSuccess(code, action);
                }

            } else {
                ToastUtil.showShortToast(mJSONObject.optString("msg"));
                // The toast is shown before the dialog is dismissed, and the listener is not told
                // about this refusal.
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
