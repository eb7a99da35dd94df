package unnamed;

import com.dranetra.activity.ActivityJPZW;

public class JpzwRefreshListener implements PullMode.OnRefreshListener {

    final ActivityJPZW activity;

    public JpzwRefreshListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullMode refreshView) {
        this.activity.request.page = 1;
        ActivityJPZW.loadArticles(this.activity, this.activity.request);
        this.activity.pullRefreshListView.resetPullState();
    }

    @Override
    public void onLoadMore(PullMode refreshView) {
        this.activity.request.page++;
        ActivityJPZW.loadArticles(this.activity, this.activity.request);
    }
}
