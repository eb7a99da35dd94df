/*
 * Handles the reply-list response for the post detail screen. It ends any running pull spinner,
 * fills the adapter according to the activity's current page, and sets which pull directions the
 * list allows next.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.circle.activity.CirclePostDetailActivity;
import com.dranetra.model.ThemeReplyListModel;

/**
 * Loads one page of a post's replies: page 1 replaces the rows, later pages append.
 */
public class PostThemeReplyLoadTask extends ThemeReplyListRequest {

    final CirclePostDetailActivity activity;

    public PostThemeReplyLoadTask(CirclePostDetailActivity activity, String themeId, int page, int pageSize) {
        super(themeId, page, pageSize);
        this.activity = activity;
    }

    @Override
    public void onResult(ThemeReplyListModel model, int code) {
        // The spinner is stopped before the null check, so a failed load still ends the pull.
        if (CirclePostDetailActivity.getPullRefreshListView(activity).isRefreshing()) {
            CirclePostDetailActivity.getPullRefreshListView(activity).onRefreshComplete();
        }
        if (model == null) {
            return;
        }
        // The page is read from the activity when the result arrives, not from the page passed to
        // the constructor.
        if (CirclePostDetailActivity.getPage(activity) == 1) {
            CirclePostDetailActivity.getDetailAdapter(activity).setItems(model.themeReplyList);
        } else {
            CirclePostDetailActivity.getDetailAdapter(activity).addItems(model.themeReplyList);
        }
        // A full page of 15 means more may follow.
        if (model.themeReplyList != null && model.themeReplyList.size() == 15) {
            // BOTH keeps pull-up enabled. A short page, such as 9 replies, or a null list leaves
            // only pull-down, which ends paging.
            CirclePostDetailActivity.getPullRefreshListView(activity).setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            CirclePostDetailActivity.getPullRefreshListView(activity).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
