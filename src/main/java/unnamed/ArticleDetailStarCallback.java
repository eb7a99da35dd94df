/*
 * Receives the result of a collect check for one article and mirrors it on the detail screen. It
 * stores the flag on the activity and switches the star icon.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.activity.ArticleDetailActivity;

public class ArticleDetailStarCallback extends CollectCheckTask {
    final ArticleDetailActivity activity;

    public ArticleDetailStarCallback(ArticleDetailActivity activity, String name, String userId, String artId) {
        super(name, userId, artId);
        this.activity = activity;
    }

    @Override
    public void onCollectChecked(boolean collected)  {
        activity.collected = collected;
        // Only a true result changes the icon; a false result leaves the icon already shown.
        if (collected) {
            ArticleDetailActivity.getCollectIcon(activity).setImageResource(R.drawable.problemdetails_bigstar_pre);
        }
    }
}
