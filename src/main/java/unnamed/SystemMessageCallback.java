/*
 * Config request callback that updates the system-message entry of SystemMessageFragment.
 */
package unnamed;

import android.view.View;

import com.dranetra.fragments.SystemMessageFragment;

import org.json.JSONObject;

public class SystemMessageCallback extends ConfigRequest {
    public SystemMessageCallback(SystemMessageFragment fragment, String type){
        super(type);
        this.fragment = fragment;
    }

    @Override
    protected void onPairLoaded(JSONObject newCfg, JSONObject oldCfg) {
        // Only the new config is read. A positive count shows the unread badge and fills in
        // content and send_time, which are also saved through saveSystemMessage. A zero or missing
        // count hides the badge as INVISIBLE, keeping its space, and a null config changes
        // nothing.
        if (newCfg != null) {
            int count = newCfg.optInt("count");
            if(count > 0){
                SystemMessageFragment.getUnreadView(this.fragment).setText(count + "");
                SystemMessageFragment.getUnreadView(this.fragment).setVisibility(View.VISIBLE);
                String content = newCfg.optString("content");
                String dateString = newCfg.optString("send_time");
                SystemMessageFragment.getMessageTipView(this.fragment).setText(content);
                SystemMessageFragment.getDateView(this.fragment).setText(dateString);
                fragment.saveSystemMessage(content, dateString);
            }else{
                SystemMessageFragment.getUnreadView(this.fragment).setVisibility(View.INVISIBLE);
            }
        }
    }

    final SystemMessageFragment fragment;
}
