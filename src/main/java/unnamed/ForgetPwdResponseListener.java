/*
 * Handles the reply to the SMS code request from ForgetPwdActivity. A success code opens the auth
 * code step for the phone, any other code shows the server message as a toast, and every outcome,
 * a network error included, ends the activity's countdown.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.activity.ForgetPwdActivity;

import org.json.JSONObject;

public class ForgetPwdResponseListener extends SmsTask
{

    final ForgetPwdActivity activity;
    final String phone;

    public ForgetPwdResponseListener(ForgetPwdActivity forgetpwdactivity, String phone)
    {
        super();
        activity = forgetpwdactivity;
        this.phone = phone;
    }

    @Override
    public void onError(VolleyError volleyerror)
    {
        ErrorMessages.showNetworkBusy();
        ForgetPwdActivity.finishCountdown(activity);
        DialogManager.getInstance().dismiss();
    }

    @Override
    public void onResponse(String response)
    {
        AppLog.logDebug("ForgetPwdActivity", response);
        try
        {
            DialogManager.getInstance().dismiss();
            JSONObject json = new JSONObject(response);
            String code = json.optString(ApiConstants.codeKey);
            if(ApiConstants.zeroString.equals(code))
            {
                ForgetPwdActivity.navigateToAuthCode(activity, phone);
            } else
            {
                ToastUtil.showShortToast(json.optString("msg"));
            }
        }
        catch(Exception exception)
        {
            // On a parse error the stack trace is printed, and the return still runs the finally
            // block, so the countdown is ended here too.
            exception.printStackTrace();
            return;
        }
        finally
        {
            ForgetPwdActivity.finishCountdown(activity);
        }
    }
}
