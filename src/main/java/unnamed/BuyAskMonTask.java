/*
 * Builds a purchase request for the student-card endpoint from values set through the setters and
 * reports the outcome to the base class listener. The setters must be called before the request
 * body is built, since getParams reads the fields at that time. A server code of "0" goes to
 * listener.onSuccess. Any other code dismisses the shared dialog and shows a toast without calling
 * the listener.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BuyAskMonTask extends BaseRequestTask {
    /**
     * Selects the type string sent to the server: 2 sends "chitu", and every other value,
     * including the default 0, sends "baoci".
     */
    private int type;
    private String grade;
    private String lifetime;
    private String couponCode;

    public BuyAskMonTask() {
        super(ApiConstants.studentCardUrl);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setLifetime(String lifetime) {
        this.lifetime = lifetime;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    @Override
    public Map<String, String> getParams() {
        // Builds an encrypted body from version, token, device id and the purchase fields. On an
        // exception the listener is told and the empty map is still returned.
        Map<String, String> mPostParams = new HashMap<String, String>();
        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put(ApiConstants.versionKey, ApiConstants.appVersion);
            mJSONObject.put(ApiConstants.tokenKey, YGTApplication.getInstance().getStoredUuid());
            mJSONObject.put("device_token", CommonUtil.getDeviceUdid(YGTApplication
                    .getInstance()));
            mJSONObject.put("grade", grade);
            mJSONObject.put("lifetime", lifetime);
            mJSONObject.put("type", type == 2 ? "chitu" : "baoci");
            // couponcode is sent only when a non-blank code was set, so a null or whitespace-only
            // value leaves the field out entirely.
            if (StringUtil.isNotBlank(couponCode)) {
                mJSONObject.put("couponcode", couponCode);
            }
            String parameter = DesCrypto.encrypt(mJSONObject.toString());
            mPostParams.put(ApiConstants.parameterKey, parameter);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
        return mPostParams;
    }

    @Override
    public void onError(VolleyError volleyError) {
        if (listener != null) {
            listener.onError(volleyError);
        }
    }

    @Override
    public void onResponse(String response) {
        AppLog.logDebug("BuyAskMonTask", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString(ApiConstants.codeKey);
            if (ApiConstants.zeroString.equals(code)) {
                if (listener != null) {
                    // The listener receives the code string itself, which is always "0" on this
                    // branch.
                    listener.onSuccess(code, action);
                }
            } else {
                // A server-side refusal is shown directly to the user here. The listener is not
                // called, so callers waiting on it get no callback for this case.
                DialogManager.getInstance().dismiss();
                ToastUtil.showShortToast(jsonObject.optString(ApiConstants.messageKey));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
