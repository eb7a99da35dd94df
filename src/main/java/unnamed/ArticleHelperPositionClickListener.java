/*
 * Click handler bound to one fixed tab index; each tap asks the article helper activity to select
 * that tab.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ArticleHelperActivity;

public class ArticleHelperPositionClickListener implements View.OnClickListener {
    final ArticleHelperActivity activity;

    /**
     * Captured at construction and passed unchanged to selectTab on every click.
     */
    final int position;

    public ArticleHelperPositionClickListener(ArticleHelperActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(position);
    }
}
