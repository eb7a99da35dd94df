/*
 * Search box click handler for the article helper screen. It records the "composition_searchbox"
 * analytics event and opens the article search screen, in the same order as the search box click
 * listener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.ArticleHelperActivity;
import com.dranetra.activity.ArticleSearchActivity;

public class ArticleHelperSearchBoxListener implements View.OnClickListener {
    final ArticleHelperActivity activity;

    public ArticleHelperSearchBoxListener(ArticleHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity, "composition_searchbox");
        activity.startActivity(new Intent(activity, ArticleSearchActivity.class));
    }
}
