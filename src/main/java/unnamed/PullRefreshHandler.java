package unnamed;

/**
 * Forwards the refresh-start signal to the owner's startRefresh.
 */
class PullRefreshHandler implements PullMode.OnRefreshStartListener {

    final PullMode owner;

    PullRefreshHandler(PullMode owner) {
        this.owner = owner;
    }

    @Override
    public void onRefreshStart() {
        owner.startRefresh();
    }

}
