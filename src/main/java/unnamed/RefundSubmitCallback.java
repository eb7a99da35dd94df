/*
 * Handles the result of a refund submission: on a success code it shows a toast, posts a
 * RefundEvent on the RongContext event bus and then finishes the activity.
 */
package unnamed;

import android.widget.Toast;

import com.dranetra.activity.RefundActivity;
import com.dranetra.chat.event.RefundEvent;
import com.dranetra.model.CommonModel;

import io.rong.imkit.RongContext;

public class RefundSubmitCallback implements ResultCallback {
    final RefundActivity activity;

    public RefundSubmitCallback(RefundActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors show nothing, and the activity stays open.
     */
    @Override
    public void onError(Exception exception) {
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        if (result != null){
            // The result is cast to CommonModel, so any other type throws ClassCastException here;
            // a null result or a code other than ApiConstants.zeroString leaves the screen
            // unchanged.
            CommonModel rModel = (CommonModel) result;
            if (ApiConstants.zeroString.equals(rModel.code)) {
                Toast.makeText(activity.getApplicationContext(), "申请成功", Toast.LENGTH_SHORT).show();
                RongContext.getInstance().getEventBus().post(
                        new RefundEvent());
                activity.finish();
            }
        }
    }
}
