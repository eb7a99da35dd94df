/*
 * Handles the bind phone result for BindPhoneActivity and sends each outcome either to a dialog or
 * to a field warning.
 */
package unnamed;

import com.dranetra.activity.BindPhoneActivity;
import com.dranetra.model.BindPhoneModel;

public class BindPhoneResponseListener extends BindPhoneTask
{

    final BindPhoneActivity activity;
    final String phone;

    public BindPhoneResponseListener(BindPhoneActivity bindphoneactivity, String phone)
    {
        super();
        activity = bindphoneactivity;
        this.phone = phone;
    }

    @Override
    protected void onFailure(String msg, int code)
    {
        activity.showAuthCodeWarn(msg);
    }

    @Override
    protected void onResult(Object result)
    {
        BindPhoneModel bindphonemodel = (BindPhoneModel)result;
        // Bind state "1" opens the set-password dialog for the phone. Otherwise errorType "1"
        // warns on the phone field and "2" warns on the auth code field; any other value shows
        // nothing.
        if(bindphonemodel.getBindState().equals("1"))
        {
            BindPhoneActivity.openSetPwdDialog(activity, phone);
        } else
        {
            String errorType = bindphonemodel.getErrorType();
            if(errorType.equals("1"))
                activity.showPhoneWarn(bindphonemodel.getMsg());
            if(errorType.equals("2"))
                activity.showAuthCodeWarn(bindphonemodel.getMsg());
        }
    }
}
