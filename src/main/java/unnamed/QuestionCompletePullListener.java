/*
 * Pull-to-refresh listener for the answered page's list. Every pull asks the host activity to
 * fetch the question again.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * A pull on the answered page reloads the question detail.
 */
public class QuestionCompletePullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final QuestionCompleteFragment fragment;

    public QuestionCompletePullListener(QuestionCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The fragment must be attached to a QuestionDetailActivity, and no check for a detached
        // fragment is made here.
        QuestionDetailActivity.reloadQuestion((QuestionDetailActivity) fragment.getActivity());
    }
}
