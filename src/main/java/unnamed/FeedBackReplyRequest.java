/*
 * Fetches the count of unread feedback replies from the system chat count endpoint and updates the
 * fragment's badge and tip text. Only the third loaded object is used; the pair callback does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.dranetra.fragments.FeedBackMessageFragment;

import org.json.JSONObject;

/**
 * Asks chat/systemcount for the feedback replies not yet read (x3) and shows their count and the
 * latest one on the feedback entry.
 */
public class FeedBackReplyRequest extends ConfigRequest {

    final FeedBackMessageFragment fragment;

    public FeedBackReplyRequest(FeedBackMessageFragment fragment) {
        super(ApiConstants.systemChatCountUrl);
        this.fragment = fragment;
    }

    @Override
    protected void onPairLoaded(JSONObject x1SO, JSONObject x2SO) {
    }

    @Override
    protected void onTripleLoaded(JSONObject x1SO, JSONObject x2SO, JSONObject x3SO) {
        // Without a third object the badge keeps whatever state it had.
        if (x3SO == null) {
            return;
        }
        int count = x3SO.optInt("count");
        // A zero or missing count (optInt then gives 0) hides the badge with INVISIBLE, which
        // still keeps its layout space.
        if (count > 0) {
            FeedBackMessageFragment.getMessageCountView(fragment).setText(count + "");
            FeedBackMessageFragment.getMessageCountView(fragment).setVisibility(View.VISIBLE);
            FeedBackMessageFragment.getMessageTipView(fragment).setText(x3SO.optString("content"));
        } else {
            FeedBackMessageFragment.getMessageCountView(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
