package unnamed;

import android.view.View;

import com.google.gson.Gson;
import com.dranetra.one2one.fragment.One2OneFragment;

import java.util.Arrays;
import java.util.List;

/**
 * The topics of the rolling text. They replace the fragment's messages, and the rolling text shows
 * when there is at least one.
 */
public class TopicRequest extends GsonRequestTask<Object> {
    final One2OneFragment fragment;

    public TopicRequest(One2OneFragment fragment) {
        super(ApiConstants.courseTopicUrl);
        this.fragment = fragment;
    }

    @Override
    protected void onMessage(String msg) {
        DialogManager.getInstance().dismiss();
        List<String> messages = One2OneFragment.getMessages(fragment);
        messages.clear();
        messages.addAll(Arrays.asList(new Gson().fromJson(msg, String[].class)));
        if (messages.size() != 0) {
            One2OneFragment.getRollText(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFailure(String msg, int code) {
        DialogManager.getInstance().dismiss();
    }
}
