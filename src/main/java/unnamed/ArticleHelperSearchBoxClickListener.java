/*
 * Tapping the search box on the article helper screen logs a "composition_searchbox" event and
 * then opens the article search screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.ArticleHelperActivity;
import com.dranetra.activity.ArticleSearchActivity;

public class ArticleHelperSearchBoxClickListener implements View.OnClickListener {

    final ArticleHelperActivity activity;

    public ArticleHelperSearchBoxClickListener(ArticleHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event is recorded before startActivity, so it is sent even if the launch throws.
        MobclickAgent.onEvent(activity, "composition_searchbox");
        activity.startActivity(new Intent(activity, ArticleSearchActivity.class));
    }
}
