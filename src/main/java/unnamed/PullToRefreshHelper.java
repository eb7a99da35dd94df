/*
 * Applies shared pull-to-refresh settings to list and scroll views from the PullToRefresh library:
 * configurePullLabels allows scrolling during a refresh and sets the pull, refreshing and release
 * texts for both ends, and setLastUpdatedTime writes the current date and time into the
 * last-updated label.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dranetra.application.YGTApplication;

public class PullToRefreshHelper {

    // 统一配置ListView和ScorllView的下拉或者上拉
    public static <T> void configurePullLabels(PullToRefreshBase<?> refreshView) {
        if (refreshView == null) {
            return;
        }

        if (refreshView instanceof PullToRefreshListView) {
            PullToRefreshListView listView = (PullToRefreshListView) refreshView;
            refreshView = listView;
        } else if (refreshView instanceof PullToRefreshScrollView) {
            PullToRefreshScrollView scrollView = (PullToRefreshScrollView) refreshView;
            refreshView = scrollView;
        }

        refreshView.setScrollingWhileRefreshingEnabled(true);

        // The (true, false) proxy covers only the start-side layout, shown when pulling down from
        // the top.
        ILoadingLayout startLabels
                = refreshView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉向下拉! ≧▽≦");
        startLabels.setRefreshingLabel("口袋君拼命加载中");
        startLabels.setReleaseLabel("要放手了");

        // The (false, true) proxy covers only the end-side layout, shown when pulling up from the
        // bottom, so each direction gets its own pull text.
        ILoadingLayout endLabels
                = refreshView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉向上拉! ≧▽≦");
        endLabels.setRefreshingLabel("口袋君拼命加载中");
        endLabels.setReleaseLabel("要放手了");
    }

    /**
     * Expects a non-null view. The time is formatted for the application context's locale, showing
     * both date and time with abbreviated month and weekday names.
     */
    public static void setLastUpdatedTime(PullToRefreshBase<?> refreshView) {

        if (refreshView instanceof PullToRefreshListView) {
            PullToRefreshListView listView = (PullToRefreshListView) refreshView;
            refreshView = listView;
        } else if (refreshView instanceof PullToRefreshScrollView) {
            PullToRefreshScrollView scrollView = (PullToRefreshScrollView) refreshView;
            refreshView = scrollView;
        }

        // Update the LastUpdatedLabel
        String formatDateTime = DateUtils.formatDateTime(YGTApplication.getInstance(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(formatDateTime);
    }

}
