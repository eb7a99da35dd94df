/*
 * Shows DiscoveryFragment's circle message notice when the unread count string from
 * UnreadCountRequest parses to a positive number, and hides it otherwise.
 */
package unnamed;

import android.view.View;

import com.dranetra.fragments.DiscoveryFragment;

public class DiscoveryVisibilityCallback extends UnreadCountRequest
{
    final DiscoveryFragment fragment;

    public DiscoveryVisibilityCallback(DiscoveryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result, int statusCode)
    {
        try
        {
            // Example: "3" shows the notice, and "0" or "-1" hides it. A null or non-numeric
            // result throws here and is caught, so the visibility stays unchanged.
            int number = Integer.parseInt(result);
            DiscoveryFragment.getCircleMessageNotice(fragment).setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
