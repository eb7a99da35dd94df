/*
 * Maps the collect-status reply for a PK item onto the activity's right button and collectStatus.
 * Code 0 shows the normal icon with status 1, code 1 shows the pressed icon with status 2, and
 * PkCollectionToggleCallback relies on that pairing.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.activity.ActivityPKWebView;

/**
 * Updates the collection icon based on the collection status
 */
public class PkCollectionIconUpdater extends BqIdTask {

    final ActivityPKWebView view;

    public PkCollectionIconUpdater(ActivityPKWebView view, String bqId) {
        super(bqId);
        this.view = view;
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 0) {
            view.rightButton.setImageDrawable(view.getResources().getDrawable(R.drawable.pk_collection_nor));
            view.collectStatus = 1;
        } else if (code == 1) {
            view.rightButton.setImageDrawable(view.getResources().getDrawable(R.drawable.pk_collection_pre));
            view.collectStatus = 2;
        }
    }
}
