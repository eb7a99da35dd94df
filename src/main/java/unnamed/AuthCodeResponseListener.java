/*
 * Handles the reply to an auth code SMS request for AuthCodeActivity. A success code starts the
 * activity's countdown, any other code shows the server's "msg" as a short toast, and a network
 * error shows the busy message.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.activity.AuthCodeActivity;

import org.json.JSONObject;

public class AuthCodeResponseListener extends SmsTask
{
    final AuthCodeActivity activity;

    public AuthCodeResponseListener(AuthCodeActivity authcodeactivity)
    {
        super();
        activity = authcodeactivity;
    }

    @Override
    public void onError(VolleyError volleyerror)
    {
        ErrorMessages.showNetworkBusy();
        DialogManager.getInstance().dismiss();
    }

    @Override
    public void onResponse(String response)
    {
        AppLog.logDebug("AuchCodeActivity", response);
        try
        {
            // The progress dialog is dismissed before parsing, so it closes on every path; if the
            // reply is not JSON, the exception is only printed.
            DialogManager.getInstance().dismiss();
            JSONObject json = new JSONObject(response);
            String code = json.optString(ApiConstants.codeKey);
            if(ApiConstants.zeroString.equals(code))
            {
                AuthCodeActivity.startCountdown(activity);
            } else
            {
                ToastUtil.showShortToast(json.optString("msg"));
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            DialogManager.getInstance().dismiss();
        }
    }
}
