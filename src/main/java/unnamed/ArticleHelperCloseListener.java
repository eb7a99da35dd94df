/*
 * Click handler that closes the article helper screen by finishing its activity.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ArticleHelperActivity;

public class ArticleHelperCloseListener implements View.OnClickListener {

    final ArticleHelperActivity activity;

    public ArticleHelperCloseListener(ArticleHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
