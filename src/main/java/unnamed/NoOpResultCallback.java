/*
 * Result callback that ignores both success and error, so a request can be sent without any reply
 * handling.
 */
package unnamed;

import com.dranetra.activity.MyMaterialActivity;

public class NoOpResultCallback implements ResultCallback {
  final MyMaterialActivity activity;

  public NoOpResultCallback(MyMaterialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Exception exception) {
  }

  @Override
  public <T> void onSuccess(T result, int code) {
  }
}
