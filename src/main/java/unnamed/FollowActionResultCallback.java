package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.MyFollowListActivity;

// 关注状态变更结果回调
public class FollowActionResultCallback extends FolderActionRequest {
  final MyFollowListActivity activity;

  public FollowActionResultCallback(MyFollowListActivity activity, String fid, String action) {
    super(fid, action);
    this.activity = activity;
  }

  @Override
  public void onResult(String result, int errorCode) {
    DialogManager.getInstance().dismiss();
    // errorCode 0 means success; a non-empty server message replaces the default toast text either
    // way.
    if (errorCode != 0) {
      ToastUtil.showShortToast(TextUtils.isEmpty(result) ? "操作失败" : result);
    } else {
      ToastUtil.showShortToast(TextUtils.isEmpty(result) ? "操作成功" : result);
      // Refetches from page 1, which replaces the rows instead of appending a page again.
      this.activity.mPage = 1;
      MyFollowListActivity.fetchFollowPage(this.activity);
    }
  }
}
