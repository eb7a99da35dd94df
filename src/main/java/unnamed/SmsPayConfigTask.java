/*
 * Loads the SMS payment configuration and returns it to the listener as a SmsPayConfigModel. The
 * request uses the ApiConstants key names with the app version and stored uuid, encrypted into the
 * parameter field. onResponse decrypts the message field and copies the partner identifiers and
 * the telecom and unicom endpoint URLs into the model before calling onSuccess. A non-zero code
 * toasts msg and dismisses the dialog without a callback.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.SmsPayConfigModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SmsPayConfigTask extends BaseRequestTask {

    /**
     * Log tag taken from the class's simple name and used to log the raw response.
     */
    private static final String TAG = SmsPayConfigTask.class.getSimpleName();

    public SmsPayConfigTask() {
        super(ApiConstants.sshellConfigUrl);
    }

    @Override
    public Map<String, String> getParams() {
        // Built before the try, so a failure while encrypting returns an empty map after onError
        // has been reported.
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject();
            object.put(ApiConstants.versionKey, ApiConstants.appVersion);
            object.put(ApiConstants.tokenKey, YGTApplication.getInstance().getStoredUuid());
            params.put(ApiConstants.parameterKey, DesCrypto.encrypt(object.toString()));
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
        if (listener != null) {
            listener.onError(volleyError);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            AppLog.logDebug(TAG, response);
            JSONObject object = new JSONObject(response);
            String code = object.optString(ApiConstants.codeKey);
            if (ApiConstants.zeroString.equals(code)) {
                String result = object.optString(ApiConstants.messageKey);
                // A blank message ends with no callback.
                if (StringUtil.isNotBlank(result)) {
                    // Decryption failures, and decrypted text that is not a JSON object, are
                    // caught and passed to onError.
                    result = DesCrypto.decrypt(result);
                    JSONObject resultObject = new JSONObject(result);
                    // Every value is read with optString, so a missing key becomes an empty string
                    // rather than an error. The type id is read from the key "typeId" with a
                    // capital I.
                    SmsPayConfigModel bean = new SmsPayConfigModel();
                    //cpid
                    bean.cpid = resultObject.optString("cpid");
                    //chcode
                    bean.chcode = resultObject.optString("chcode");
                    //cpkey
                    bean.cpkey = resultObject.optString("cpkey");
                    //appid
                    bean.appid = resultObject.optString("appid");
                    //typeid
                    bean.typeid = resultObject.optString("typeId");
                    //短信支付请求URL(电信)
                    bean.URL_TELECOM_PAY = resultObject.optString("URL_TELECOM_PAY");
                    //联通获取UnikeyToken的URL
                    bean.URL_UNICOM_GET_TOKEN = resultObject.optString("URL_UNICOM_GET_TOKEN");
                    //联通获取验证码的URL
                    bean.URL_UNICOM_GET_VERIFYCODE = resultObject.optString("URL_UNICOM_GET_VERIFYCODE");
                    //联通确认支付的URL
                    bean.URL_UNICOM_CONFIRM_PAYMENT = resultObject.optString("URL_UNICOM_CONFIRM_PAYMENT");
                    // The listener is reached only on a zero code with a non-blank message.
                    if (listener != null) {
                        listener.onSuccess(bean, action);
                    }
                }
            } else {
                ToastUtil.showShortToast(object.optString("msg"));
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
