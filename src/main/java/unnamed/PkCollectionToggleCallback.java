/*
 * Handles the reply to a collect or uncollect request on the PK screen. collectStatus, first set
 * by PkCollectionIconUpdater, picks the failure message; on success it is flipped between 1 and 2
 * along with the button icon.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.activity.ActivityPKWebView;

/**
 * Handler callback for toggling PK collection status
 */
public class PkCollectionToggleCallback extends BookCollectStatusRequest {

    final ActivityPKWebView view;

    public PkCollectionToggleCallback(ActivityPKWebView view, String bqId, int status) {
        super(bqId, status);
        this.view = view;
    }

    @Override
    public void onResult(int code, String msg) {
        // The progress dialog closes before any branch, on failure as well as success.
        DialogManager.getInstance().dismiss();
        if (code != 0) {
            // Status 1 gets the add-failure text; any other value, including an unset one, gets
            // the cancel-failure text.
            if (view.collectStatus == 1) {
                ToastUtil.showThrottledToast("添加收藏失败！", 1000);
            } else {
                ToastUtil.showThrottledToast("取消收藏失败！", 1000);
            }
        } else {
            if (view.collectStatus == 1) {
                view.rightButton.setImageDrawable(view.getResources().getDrawable(R.drawable.pk_collection_pre));
                view.collectStatus = 2;
                ToastUtil.showThrottledToast("收藏成功！", 1000);
            } else if (view.collectStatus == 2) {
                view.rightButton.setImageDrawable(view.getResources().getDrawable(R.drawable.pk_collection_nor));
                view.collectStatus = 1;
                ToastUtil.showThrottledToast("取消收藏！", 1000);
            }
        }
    }
}
