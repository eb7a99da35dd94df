package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dranetra.views.CustomWebView;

/**
 * A download a page starts is handed to the system (the browser) by its URL.
 */
public class WebDownloadListener implements DownloadListener {
    final CustomWebView webView;

    public WebDownloadListener(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
