package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.MyFollowListActivity;

// 关注状态变更结果回调
public class FollowActionResultCallback extends FolderActionRequest {
  final MyFollowListActivity activity;

  public FollowActionResultCallback(MyFollowListActivity activity, String uid, String status) {
    super(uid, status);
    this.activity = activity;
  }

  @Override
  public void onResult(String result, int requestId) {
    DialogManager.getInstance().dismiss();
    // requestId 0 means success; a non-empty server message replaces the default toast text either
    // way.
    if (requestId != 0) {
      ToastUtil.showShortToast(TextUtils.isEmpty(result) ? "操作失败" : result);
    } else {
      ToastUtil.showShortToast(TextUtils.isEmpty(result) ? "操作成功" : result);
      // Refetches with mPage unchanged.
      MyFollowListActivity.fetchFollowPage(this.activity);
    }
  }
}
