/*
 * Click handler that remembers one tab position and makes the article helper activity select it on
 * each tap.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ArticleHelperActivity;

public class ArticleHelperPositionListener implements View.OnClickListener {
    final ArticleHelperActivity activity;

    /**
     * Fixed for the life of the listener, so one instance is needed per tab.
     */
    final int position;

    public ArticleHelperPositionListener(ArticleHelperActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(position);
    }
}
