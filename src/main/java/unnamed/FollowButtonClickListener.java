/*
 * Click listener for a follow-list row button that reaches the activity through the adapter and
 * hands it the row's UserFollowModel to toggle.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.MyFollowListActivity;
import com.dranetra.model.UserFollowModel;

// 按钮点击监听器
public class FollowButtonClickListener implements View.OnClickListener {
  final MyFollowListActivity.FollowAdapter adapter;
  final UserFollowModel model;

  public FollowButtonClickListener(
      MyFollowListActivity.FollowAdapter adapter, UserFollowModel model) {
    this.adapter = adapter;
    this.model = model;
  }

  @Override
  public void onClick(View view) {
    MyFollowListActivity.toggleFollow(this.adapter.activity, this.model);
  }
}
