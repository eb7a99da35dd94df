package unnamed;

import com.dranetra.activity.BindPhoneActivity;
import com.dranetra.model.BindPhoneModel;

public class BindPhoneResponseListener extends BindPhoneTask
{

    final BindPhoneActivity activity;
    final String phone;

    public BindPhoneResponseListener(BindPhoneActivity bindphoneactivity, String s)
    {
        super();
        activity = bindphoneactivity;
        phone = s;
    }

    @Override
    protected void onFailure(String s, int i)
    {
        // Every request failure is shown as an auth code warning.
        activity.showAuthCodeWarn(s);
    }

    @Override
    protected void onResult(Object obj)
    {
        BindPhoneModel bindphonemodel = (BindPhoneModel)obj;
        // A null bind state throws here.
        if(bindphonemodel.getBindState().equals("1"))
        {
            BindPhoneActivity.openSetPwdDialog(activity, phone);
        } else
        {
            String s = bindphonemodel.getErrorType();
            // Error type "1" warns on the phone field and "2" on the auth code field. Any other
            // value shows nothing.
            if(s.equals("1"))
                activity.showPhoneWarn(bindphonemodel.getMsg());
            if(s.equals("2"))
                activity.showAuthCodeWarn(bindphonemodel.getMsg());
        }
    }
}
