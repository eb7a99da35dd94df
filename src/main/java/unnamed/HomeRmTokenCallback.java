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
    public <T> void onSuccess(T result, int action)
    {
        String token = (String)result;
        Log.i("rm", (new StringBuilder()).append("rmToken=").append(token).toString());
        // Only a non-blank token is stored and set as the session key. The connect call still
        // receives token as it is.
        if(StringUtil.isNotBlank(token))
        {
            PreferenceStore.putStringPref(ApiConstants.rmTokenKey, token);
            UserManager.getInstance().setSessionKey(token);
        }
        HomeActivity.connectRongImFor(activity, token);
    }
}
