/*
 * Receives a parsed floating promotion for the buy-record list screen and overrides both outcome
 * hooks of FloatPromoteCallback. When the promotion has both an image and a link, it opens
 * ImageDialogActivity with the title, url and image_url extras.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.activity.AskTeaMonBuyRecordListActivity;
import com.dranetra.activity.ImageDialogActivity;
import com.dranetra.model.FloatPromoteModel;

public class AskTeaMonBuyRecordPromoteCallback extends FloatPromoteCallback {

    final AskTeaMonBuyRecordListActivity activity;
    public AskTeaMonBuyRecordPromoteCallback(AskTeaMonBuyRecordListActivity act, Class modelClass) {
        super(modelClass);
        this.activity = act;
    }

    /**
     * Failures are ignored, so the list screen stays as it was and no promotion appears.
     */
    @Override
    protected void onFailure(String message, int errorCode) {
        
    }

    @Override
    protected void onParsed(FloatPromoteModel promote) {
        
        if (promote != null) {
            // Both image and url must be non-empty. A promotion with an image but no url opens
            // nothing, while an empty title is still passed on.
            if (!TextUtils.isEmpty(promote.image) && !TextUtils.isEmpty(promote.url)) {
                Intent intent = new Intent(activity, ImageDialogActivity.class);
                intent.putExtra("title", promote.title);
                intent.putExtra("url", promote.url);
                intent.putExtra("image_url", promote.image);
                activity.startActivity(intent);
            }
        }
    }
}
