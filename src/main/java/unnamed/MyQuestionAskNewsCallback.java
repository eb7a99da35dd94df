/*
 * GsonRequestTask parses the response into a MyAskNewsModel, and onParsed fills three views of
 * MyQuestionFragment from it.
 */
package unnamed;

import android.view.View;

import com.dranetra.fragments.MyQuestionFragment;
import com.dranetra.model.MyAskNewsModel;

/**
 * The latest ask news of the user for the "my question" entry: its text, time and count.
 */
public class MyQuestionAskNewsCallback extends GsonRequestTask<MyAskNewsModel> {
    final MyQuestionFragment fragment;

    public MyQuestionAskNewsCallback(MyQuestionFragment fragment, String url) {
        super(url, MyAskNewsModel.class);
        this.fragment = fragment;
    }

    @Override
    protected void onParsed(MyAskNewsModel result) {
        // Skips a null result, and a fragment that is no longer attached to an activity, so its
        // views are left untouched.
        if (result == null || fragment.getActivity() == null) {
            return;
        }
        MyQuestionFragment.getTipText(fragment).setText(result.getContent());
        MyQuestionFragment.getDateText(fragment).setText(result.getUpdate_time());
        MyQuestionFragment.getNoText(fragment).setText(String.valueOf(result.getCount()));
        // A count of 0 or below hides the view with GONE, which keeps no space. A count of 3 shows
        // "3".
        MyQuestionFragment.getNoText(fragment).setVisibility(result.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
