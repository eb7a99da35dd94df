package unnamed;

import com.dranetra.activity.ActivityPKCollect;

public class PkCollectRefreshListener implements PullMode.OnRefreshListener {

    final ActivityPKCollect activity;

    public PkCollectRefreshListener(ActivityPKCollect activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullMode refreshView) {
        ActivityPKCollect.setPage(this.activity, 1);
        this.activity.requestList();
    }

    @Override
    public void onLoadMore(PullMode refreshView) {
        ActivityPKCollect.nextPage(this.activity);
        this.activity.requestList();
    }
}
