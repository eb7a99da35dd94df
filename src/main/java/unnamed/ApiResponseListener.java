/*
 * Receives an ApiRequest's raw response, parses it as JSON and routes it. A code of 250 for a
 * logged-in user with a stored token posts a TokenRefreshEvent instead of calling onSuccess. Any
 * other code passes the unparsed string to the owner's onSuccess.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class ApiResponseListener implements Response.Listener {
    ApiResponseListener(ApiRequest owner){
       this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String)response);
    }


    public void handleResponse(String response) {
        try {
            AppLog.logDebug(ApiRequest.TAG, "response:" + response);
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            // Code 250 for a logged-in user with a stored token triggers a token refresh.
            if (250 == code
                    && !TextUtils.isEmpty(UserManager.getInstance()
                    .getUid())
                    && !TextUtils.isEmpty(ConfigStore.getString("token"))) {
                EventBus.getDefault().post(new TokenRefreshEvent());
            } else {
                owner.onSuccess(response);
            }
        } catch (Exception e) {
            // Invalid JSON, a missing integer "code" field, or an exception thrown inside
            // owner.onSuccess all land here and reach the owner's onError with the raw response.
            e.printStackTrace();
            owner.onError(e, response);
        }
    }

    final ApiRequest owner;
}
