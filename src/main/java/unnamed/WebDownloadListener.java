package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dranetra.views.CustomWebView;

/**
 * A download link in the page opens in the system's handler for it.
 */
public class WebDownloadListener implements DownloadListener {

    final CustomWebView webView;

    public WebDownloadListener(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
