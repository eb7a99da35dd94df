package unnamed;

import android.util.Log;

import com.dranetra.activity.HomeActivity;

public class HomeRmTokenCallback
    implements ResultCallback
{

    final HomeActivity activity;

    public HomeRmTokenCallback(HomeActivity homeactivity)
    {
        activity = homeactivity;
    }

    @Override
    public void onError(Exception exception)
    {
        Log.i("rm", (new StringBuilder()).append("e=").append(exception).toString());
        // On error IM connects with an empty token.
        HomeActivity.connectRongImFor(activity, "");
    }

    @Override
    public <T> void onSuccess(T obj, int i)
    {
        String s = (String)obj;
        Log.i("rm", (new StringBuilder()).append("rmToken=").append(s).toString());
        // Only a non-blank token is stored and set as the session key. The connect call still
        // receives s as it is.
        if(StringUtil.isNotBlank(s))
        {
            PreferenceStore.putStringPref(ApiConstants.rmTokenKey, s);
            UserManager.getInstance().setSessionKey(s);
        }
        HomeActivity.connectRongImFor(activity, s);
    }
}
