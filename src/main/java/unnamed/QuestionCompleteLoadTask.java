package unnamed;

import com.dranetra.fragments.QuestionCompleteFragment;
import com.dranetra.model.QuestionDetailModel.Reply;

import java.util.List;

/**
 * Builds the reply list (answers with the pretalks between them) off the UI thread, then shows it
 * and its photos on the UI thread.
 */
public class QuestionCompleteLoadTask implements Runnable {
    final QuestionCompleteFragment fragment;

    public QuestionCompleteLoadTask(QuestionCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final List<Reply> replyList = QuestionCompleteFragment.buildReplyListOf(fragment);
        fragment.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getActivity() != null) {
                    QuestionCompleteFragment.showRepliesOf(fragment, replyList);
                }
            }
        });
    }
}
