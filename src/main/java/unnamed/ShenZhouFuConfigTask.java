/*
 * Loads the configuration for the ShenZhouFu payment provider and hands it to the listener as a
 * ShenZhouFuConfigModel. getParams takes its key names and app version from ApiConstants rather
 * than literals. onResponse decrypts the message field and copies the key material, merchant code,
 * interface version, verify type, order lifetime and callback URL into the model. A non-zero code
 * shows msg as a toast and dismisses the dialog without calling the listener.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ShenZhouFuConfigModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShenZhouFuConfigTask extends BaseRequestTask {
    public ShenZhouFuConfigTask() {
        super(ApiConstants.shenzhoufuConfigUrl);
    }

    @Override
    public Map<String, String> getParams() {
        // The map is created before the try, so a failed build returns an empty map, not null,
        // after the listener hears onError.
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
            AppLog.logDebug("GetShenZhouFuConfigTask", response);
            JSONObject object = new JSONObject(response);
            String code = object.optString(ApiConstants.codeKey);
            if (ApiConstants.zeroString.equals(code)) {
                String result = object.optString(ApiConstants.messageKey);
                // A blank message ends with no callback.
                if (StringUtil.isNotBlank(result)) {
                    result = DesCrypto.decrypt(result);
                    // The decrypted text must be a JSON object. Otherwise the exception goes to
                    // onError.
                    JSONObject resultObject = new JSONObject(result);
                    ShenZhouFuConfigModel bean = new ShenZhouFuConfigModel();
                    //私钥
                    String privateKey = resultObject.optString("privateKey");
                    bean.privateKey = privateKey;
                    //商户代码
                    String merId = resultObject.optString("merId");
                    bean.merId = merId;
                    //接口版本号
                    String version = resultObject.optString("version");
                    // The server's interface version is stored in the model's VERSION field.
                    bean.VERSION = version;
                    String descKey = resultObject.optString("descKey");
                    bean.descKey = descKey;
                    //验证类型
                    String verifyType = resultObject.optString("verifyType");
                    bean.verify_type = verifyType;
                    //订单生命周期
                    int maxLifeTime = resultObject.optInt("maxLifeTime");
                    // optInt gives 0 when maxLifeTime is absent or not numeric.
                    bean.maxLifeTime = maxLifeTime;
                    //url
                    String callback = resultObject.optString("callback");
                    // The server's callback value becomes the model's returnUrl.
                    bean.returnUrl = callback;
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
