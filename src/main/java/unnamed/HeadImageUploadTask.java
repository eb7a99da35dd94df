/*
 * Success hook of a head-image upload: it takes the returned URL, stores it as the user's header
 * URL, announces the change on the EventBus and pushes it to the chat user info.
 */
package unnamed;

import com.dranetra.activity.MyMaterialActivity;
import com.dranetra.chat.help.DemoContext;

import de.greenrobot.event.EventBus;

public class HeadImageUploadTask extends HeaderUploadTask {

  final MyMaterialActivity activity;

  public HeadImageUploadTask(MyMaterialActivity activity, String requestUrl, byte[] imageData) {
    super(requestUrl, imageData);
    this.activity = activity;
  }

  @Override
  protected void onToken(String newToken) {
    // The 1000 is the throttle interval argument passed to the toast helper.
    ToastUtil.showThrottledToast("头像修改成功", 1000);
    UserManager.getInstance().setHeaderUrl(newToken);

    // The event is posted after UserManager is updated, so subscribers read the new URL.
    EventBus.getDefault().post(new HeadImageChangedEvent());
    // The chat profile receives the new URL directly, together with the current uid and name from
    // UserManager.
    DemoContext.getInstance().updateUserHeadInfo(
        UserManager.getInstance().getUid(), 
        UserManager.getInstance().getName(), newToken);
  }
}
