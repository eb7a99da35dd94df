/*
 * Handles the reply to an article request made from the detail screen. It toasts the server
 * message, and on success it either resets the collect icon and flag or sends the user to login.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.activity.ArticleDetailActivity;

public class ArticleCollectCallback extends ArticleCollectTask {
    final ArticleDetailActivity activity;

    public ArticleCollectCallback(ArticleDetailActivity activity, String id) {
        super(id);
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String msg) {
        // The message is toasted on success and failure alike, with 1000 passed to the throttled
        // toast.
        ToastUtil.showThrottledToast(msg, 1000);
        if (isSuccess) {
            // Without a uid, a success leaves the icon and flag untouched and opens login instead.
            if (UserManager.getInstance().hasUid()) {
                ArticleDetailActivity.getCollectIcon(activity).setImageResource(R.drawable.searchresult_coll_nor);
                activity.collected = false;
            } else {
                ArticleDetailActivity.startLogin(activity);
            }
        }
    }
}
