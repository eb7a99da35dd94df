package unnamed;

import android.view.View;

import com.dranetra.activity.ArticleSearchActivity;

public class ArticleSearchHistoryClickListener implements View.OnClickListener {
    final ArticleSearchActivity.HistoryAdapter holder;

    public ArticleSearchHistoryClickListener(ArticleSearchActivity.HistoryAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Only opens the clear dialog. Nothing is deleted by this click.
        ArticleSearchActivity.openClearDialog(holder.activity);
    }
}
