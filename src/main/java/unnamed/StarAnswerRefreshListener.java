/*
 * Turns pull-to-refresh gestures into paged requests. Each direction first updates the activity's
 * shared mPage counter and then calls requestAnswers, so the page is always set before the request
 * starts.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.teacher.activity.StarTheacherAnswerActivity;

/**
 * Pull-down reloads the star teachers from page 1; pull-up loads the next page.
 */
public class StarAnswerRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final StarTheacherAnswerActivity activity;

    public StarAnswerRefreshListener(StarTheacherAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.mPage = 1;
        StarTheacherAnswerActivity.requestAnswers(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No upper bound is checked here, so every pull-up raises the page by one and requests
        // again.
        activity.mPage++;
        StarTheacherAnswerActivity.requestAnswers(activity);
    }
}
