/*
 * Handles chat messages loaded for one topic id: they are appended to the detail screen's adapter,
 * which also scrolls, and then the activity's onFinished is called.
 */
package unnamed;

import com.dranetra.activity.MyMicroGuidanceDetailActivity;

import java.util.LinkedList;

/**
 * 微辅导详情列表回调
 */
public class MicroGuidanceDetailListCallback extends TutorChatTask {

    final MyMicroGuidanceDetailActivity activity;

    public MicroGuidanceDetailListCallback(MyMicroGuidanceDetailActivity activity, String topicId) {
        super(topicId);
        this.activity = activity;
    }

    @Override
    protected void onMessagesLoaded(LinkedList<ChatMessage> result, int code) {
        if (result != null) {
            MyMicroGuidanceDetailActivity.getAdapter(activity).appendItemsAndScroll(result);
        }
        // Called even when result is null, so the activity is told the load ended on both
        // outcomes.
        activity.onFinished();
    }

}
