/*
 * Shows the PK detail page once its HTML arrives. Code 0 loads the HTML into the web view and
 * reveals it along with the right button; any other code swaps in the error view. The loading view
 * is hidden on both paths.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityPKWebView;

/**
 * Switches between content, loading, and error views
 */
public class PkDetailViewSwitcher extends BqTask {

    final ActivityPKWebView view;

    public PkDetailViewSwitcher(ActivityPKWebView view, String bqId, String type) {
        super(bqId, type);
        this.view = view;
    }

    @Override
    public void onResult(int code, String html) {
        if (code == 0) {
            // Loaded as inline UTF-8 HTML with a null base URL and no history URL.
            view.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            view.webView.setVisibility(View.VISIBLE);
            view.loadingView.setVisibility(View.GONE);
            view.rightButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the web view and right button taking layout space
            // while hidden.
            view.webView.setVisibility(View.INVISIBLE);
            view.loadingView.setVisibility(View.GONE);
            view.errorView.setVisibility(View.VISIBLE);
            view.rightButton.setVisibility(View.INVISIBLE);
        }
    }
}
