/*
 * Connects pull-to-refresh gestures to the star teacher fragment's paging, and in both directions
 * the fragment's page counter is changed before the same load method runs.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.teacher.fragment.MyStarTeacherListFragment;

/**
 * Pull-down reloads the tab's teachers from page 1; pull-up loads the next page.
 */
public class TeacherListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final MyStarTeacherListFragment fragment;

    public TeacherListRefreshListener(MyStarTeacherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down resets the counter to 1, so it always reloads from the first page.
        MyStarTeacherListFragment.setPage(fragment, 1);
        MyStarTeacherListFragment.loadTeachers(fragment);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The counter moves forward before loading, so the request asks for the following page.
        MyStarTeacherListFragment.nextPage(fragment);
        MyStarTeacherListFragment.loadTeachers(fragment);
    }
}
