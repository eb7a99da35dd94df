package unnamed;

import com.umeng.socialize.media.UMImage;

/**
 * What one share carries: title, link, text and image, as the share dialogs hand it to
 * ShareManager.
 */
public class ShareContent {
    String title;
    String targetUrl;
    String shareText;
    UMImage image;

    public ShareContent(String title, String targetUrl, String shareText, UMImage image) {
        this.title = title;
        this.targetUrl = targetUrl;
        this.shareText = shareText;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public UMImage getShareImage() {
        return image;
    }
}
