/*
 * Receives the system, helper and feedback JSON objects from ConfigRequest for DiscoveryFragment
 * and logs them at debug level.
 */
package unnamed;

import com.dranetra.fragments.DiscoveryFragment;

import org.json.JSONObject;

public class DiscoveryFeedbackCallback extends ConfigRequest
{
    final DiscoveryFragment fragment;

    public DiscoveryFeedbackCallback(DiscoveryFragment fragment, String url) {
        super(url);
        this.fragment = fragment;
    }

    /**
     * Left empty; only the three-object callback does work in this class.
     */
    @Override
    @Deprecated
    protected void onPairLoaded(JSONObject sys, JSONObject helper)
    {
    }

    @Override
    protected void onTripleLoaded(JSONObject sys, JSONObject helper, JSONObject feedBackMsg)
    {
        // Any exception, from logging or from reading the feedback count, is printed and otherwise
        // ignored.
        try
        {
            AppLog.logDebug("DiscoveryFragment", "sys:" + sys + " helper:" + helper +  " feedBackMsg:" + feedBackMsg);
            if (feedBackMsg != null)
            {
                feedBackMsg.optInt("count");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
