/*
 * Handles the reply to the SMS code request sent from BindPhoneActivity. A code equal to
 * ApiConstants.zeroString starts the activity's timer, any other code shows the server's "msg" as
 * the phone warning, and a network error shows the busy message.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.activity.BindPhoneActivity;

import org.json.JSONObject;

public class BindPhoneResponseCallback extends SmsTask
{

    final BindPhoneActivity activity;

    public BindPhoneResponseCallback(BindPhoneActivity bindphoneactivity)
    {
        super();
        activity = bindphoneactivity;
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
        AppLog.logDebug(BindPhoneActivity.getSimpleClassName(), response);
        try
        {
            // Dismissing first closes the progress dialog on every parsed path; if the text is not
            // JSON, the exception is printed and nothing else is shown.
            DialogManager.getInstance().dismiss();
            JSONObject json = new JSONObject(response);
            String code = json.optString(ApiConstants.codeKey);
            if(ApiConstants.zeroString.equals(code))
            {
                BindPhoneActivity.startTimer(activity);
            } else
            {
                String msg = json.optString("msg");
                activity.showPhoneWarn(msg);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            DialogManager.getInstance().dismiss();
        }
    }
}
