/*
 * Requests the user's sign-in record. getParams puts the version and stored token into one
 * encrypted "parameter" field and adds a plain "date" field when one is set. onResponse decrypts
 * the reply into a TaskSigninInfoModel for the listener. Failures while building parameters, on
 * the network or while parsing go to the listener's onError when a listener is set.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TaskSigninInfoModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInInfoTask extends BaseRequestTask {
    private String date;

    public SignInInfoTask() {
        super(ApiConstants.signInInfoUrl);
    }

    /**
     * Optional: a blank or unset date leaves the "date" field out of the request.
     */
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject object = new JSONObject();
            object.put("v", ApiConstants.versionName);
            object.put("token", YGTApplication.getInstance().getStoredUuid());
            params = new HashMap<>();
            params.put("parameter", DesCrypto.encrypt(object.toString()));
            if (StringUtil.isNotBlank(this.date)) {
                params.put("date", this.date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onError(e);
            }
            // After reporting the failure, the task hands back null parameters.
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError volleyError) {
        volleyError.printStackTrace();
        if (this.listener != null) {
            this.listener.onError(volleyError);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            AppLog.logDebug("SignInInfoTask", "response:" + response);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            TaskSigninInfoModel info = null;
            // Only a code equal to ApiConstants.zeroString counts as success. Any other code shows
            // msg as a toast, and the listener hears nothing.
            if (ApiConstants.zeroString.equals(code)) {
                String result = jsonObject.optString("msg");
                // If msg is blank or decrypts to blank, the listener still gets onSuccess, with
                // info null.
                if (StringUtil.isNotBlank(result)) {
                    result = DesCrypto.decrypt(result);
                    AppLog.logDebug("SignInInfoTask", "decode token:" + result);
                    if (StringUtil.isNotBlank(result)) {
                        info = new TaskSigninInfoModel();
                        JSONObject object = new JSONObject(result);
                        // A missing serial reads as 0 and a missing nowdate as an empty string.
                        int serial = object.optInt("serial", 0);
                        String nowDate = object.optString("nowdate");
                        info.serial = serial;
                        info.nowdate = nowDate;
                        // "list" is itself a JSON array held as text, and each element is added to
                        // signInDays as a string in its array order.
                        String listJson = object.optString("list");
                        if (StringUtil.isNotBlank(listJson)) {
                            JSONArray list = new JSONArray(listJson);
                            if (list != null && list.length() > 0) {
                                for (int i = 0; i < list.length(); i++) {
                                    info.signInDays.add(list.getString(i));
                                }
                            }
                        }
                    }
                }
                if (this.listener != null) {
                    this.listener.onSuccess(info, action);
                }
            } else {
                ToastUtil.showShortToast(jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onError(e);
            }
        }
    }
}
