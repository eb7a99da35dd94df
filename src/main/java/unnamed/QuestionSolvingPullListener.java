/*
 * Forwards a pull-to-refresh on the solving fragment's list to its host activity, which reloads
 * the question detail.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.fragments.QuestionSolvingFragment;

/**
 * A pull on the solving page reloads the question detail.
 */
public class QuestionSolvingPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final QuestionSolvingFragment fragment;

    public QuestionSolvingPullListener(QuestionSolvingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The cast needs the fragment to sit in a QuestionDetailActivity; any other host throws
        // ClassCastException on the pull.
        QuestionDetailActivity.reloadQuestion((QuestionDetailActivity) fragment.getActivity());
    }
}
