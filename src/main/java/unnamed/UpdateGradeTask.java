/*
 * Saves the user's grade to the edit URL. getParams encrypts the version, stored token, optional
 * grade and app channel, and onResponse forwards whatever code the server returns to onSuccess.
 * The listener therefore decides success from the code itself. onError covers network failures
 * after showing the busy message, and parse failures also reach listener.onError.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateGradeTask extends BaseRequestTask {

    private String grade;

    public UpdateGradeTask(Activity activity) {
        super(ApiConstants.editUrl);
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    @Override
    public Map<String, String> getParams() {
        // The map is created before the try, so after a failure it still returns a non-null map
        // without the parameter, once listener.onError has been called.
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject();
            // Uses ApiConstants.versionKey and appVersion rather than the "v" and versionName pair
            // the other tasks send.
            jsonObject.put(ApiConstants.versionKey, ApiConstants.appVersion);
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
            // A blank or unset grade is left out, so the request then carries only version, token
            // and channel.
            if (StringUtil.isNotBlank(grade)) {
                jsonObject.put("grade", grade);
            }

            jsonObject.put("channel",CommonUtil.getChannelName(YGTApplication.getInstance()));

            map.put(ApiConstants.parameterKey, DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        ErrorMessages.showNetworkBusy();
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String response) {
        AppLog.logDebug("UpdateGradeTask", response);
        try {
            JSONObject respJson = new JSONObject(response);
            String code = respJson.optString(ApiConstants.codeKey);
                if (listener != null) {
                    listener.onSuccess(code, action);
                }
            }

         catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
