/*
 * Click handler on the article helper screen that opens the article collection list, then logs a
 * "composition_favorites" analytics event through Umeng.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.ArticleCollectionListActivity;
import com.dranetra.activity.ArticleHelperActivity;

public class ArticleHelperFavoritesListener implements View.OnClickListener {
    final ArticleHelperActivity activity;

    public ArticleHelperFavoritesListener(ArticleHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ArticleCollectionListActivity.class));
        MobclickAgent.onEvent(activity, "composition_favorites");
    }
}
