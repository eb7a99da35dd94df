/*
 * Result callback for HomeActivity that only logs: an error with its message, and a success as a
 * fixed line, both under the HomeActivity tag.
 */
package unnamed;

import android.util.Log;

import com.dranetra.activity.HomeActivity;

public class HomeRequestCallback
    implements ResultCallback
{

    final HomeActivity activity;

    public HomeRequestCallback(HomeActivity homeactivity)
    {
        activity = homeactivity;
    }

    @Override
    public void onError(Exception exception)
    {
        // A null exception is skipped; onSuccess reads neither result nor action.
        if(exception != null)
            Log.d("HomeActivity", (new StringBuilder()).append("onError=").append(exception.getMessage()).toString());
    }

    @Override
    public <T> void onSuccess(T result, int action)
    {
        Log.d("HomeActivity", "onResponseObject");
    }
}
