package unnamed;

import com.dranetra.activity.ActivityPKResult;

public class ResultDataCallback implements ResultCallback {
    final ActivityPKResult activity;

    public ResultDataCallback(ActivityPKResult activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        // Both paths complete the refresh first; on error the loading dialog is closed here and the
        // adapter redrawn with its current data.
        ActivityPKResult.getRefreshListView(activity).onRefreshComplete();
        DialogManager.getInstance().dismiss();
        ToastUtil.showLongToast("很遗憾，获得PK结果数据失败！");
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        ActivityPKResult.getRefreshListView(activity).onRefreshComplete();
        ActivityPKResult.loadResult(activity, (String) result);
    }
}
