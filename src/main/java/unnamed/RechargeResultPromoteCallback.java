/*
 * FloatPromoteCallback for RechargeResultActivity that opens ImageDialogActivity with the
 * promotion's title, url and image when the parsed model has both an image and a url.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.activity.ImageDialogActivity;
import com.dranetra.activity.RechargeResultActivity;
import com.dranetra.model.FloatPromoteModel;

public class RechargeResultPromoteCallback extends FloatPromoteCallback {

    final RechargeResultActivity activity;

    public RechargeResultPromoteCallback(RechargeResultActivity activity, Class modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    protected void onParsed(FloatPromoteModel model) {
        // Both image and url must be non-empty; for example, a model with an image but an empty
        // url opens nothing. The title is passed along unchecked.
        if (model != null && (! TextUtils.isEmpty(model.image)) && (! TextUtils.isEmpty(model.url))) {
            Intent intent = new Intent(activity, ImageDialogActivity.class);
            intent.putExtra("title", model.title);
            intent.putExtra("url", model.url);
            intent.putExtra("image_url", model.image);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onFailure(String message, int code) {

    }
}
