/*
 * Click handler held by the history adapter that opens the clear-history dialog on the adapter's
 * activity.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ArticleSearchActivity;

public class ArticleSearchHistoryClickListener implements View.OnClickListener {
    /**
     * Only its activity field is used, to reach the dialog opener.
     */
    final ArticleSearchActivity.HistoryAdapter adapter;

    public ArticleSearchHistoryClickListener(ArticleSearchActivity.HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ArticleSearchActivity.openClearDialog(adapter.activity);
    }
}
