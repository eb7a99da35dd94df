/*
 * Loads config data and uses only the feedback part to switch the red dot on SetActivity; the
 * two-argument callback is left empty.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.SetActivity;

import org.json.JSONObject;

/**
 * 根据未读反馈消息的数量显示或隐藏红点。
 */
public class SetFeedbackRequest extends ConfigRequest {
    final SetActivity activity;

    public SetFeedbackRequest(SetActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Deprecated
    @Override
    protected void onPairLoaded(JSONObject sysInfo, JSONObject helperInfo) {

    }

    @Override
    protected void onTripleLoaded(JSONObject sysInfo, JSONObject helperInfo,
                                  JSONObject feedBackMsg) {
        try {
            AppLog.logDebug(TAG, "sys:" + sysInfo + " helper:" + helperInfo
                    + " feedBackMsg:" + feedBackMsg);
            if (feedBackMsg != null) {
                // A missing "count" reads as 0 through optInt and hides the dot, while a null
                // feedBackMsg leaves the dot as it was.
                if (feedBackMsg.optInt("count") > 0) {
                    SetActivity.getRedDotView(activity).setVisibility(View.VISIBLE);
                } else {
                    SetActivity.getRedDotView(activity).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while updating the view is printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
