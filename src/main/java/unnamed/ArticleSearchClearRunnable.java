/*
 * Delayed step of a search submit: it releases the loading flag, empties the search field and
 * hides its delete icon.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ArticleSearchActivity;

class ArticleSearchClearRunnable implements Runnable {
    final ArticleSearchCallbacks callbacks;

    ArticleSearchClearRunnable(ArticleSearchCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        // Until this runs, onSearch ignores further submits.
        ArticleSearchActivity.setLoading(callbacks.activity, false);
        ArticleSearchActivity.getSearchView(callbacks.activity).getSearchEdit().setText("");
        ArticleSearchActivity.getSearchView(callbacks.activity).getDelImage().setVisibility(View.GONE);
    }
}
