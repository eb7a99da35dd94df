/*
 * On a successful collect request from the article detail screen, marks the article collected and
 * switches to the highlighted star icon. The server message is toasted either way.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.activity.ArticleDetailActivity;

public class ArticleStarCallback extends ArticleCollectRequest {
    final ArticleDetailActivity activity;

    public ArticleStarCallback(ArticleDetailActivity activity, String id) {
        super(id);
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String msg) {
        ToastUtil.showShortToast(msg);
        if (isSuccess) {
            // A failure leaves both the flag and the icon as they were.
            activity.collected = true;
            ArticleDetailActivity.getCollectIcon(activity).setImageResource(R.drawable.problemdetails_bigstar_pre);
        }
    }
}
