/*
 * Handles the outcome of a Weibo share. It shows a success toast when the status is 200 and the
 * platform is SINA, then reports every status to ShareManager under SharePlatform.Weibo.
 */
package unnamed;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享到微博结果回调
 */
class WeiboShareListener implements SocializeListeners.SnsPostListener {

    final ShareManager shareManager;

    WeiboShareListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public void onComplete(SHARE_MEDIA platform, int stCode,
                           SocializeEntity entity) {
        if (stCode == 200 && platform.equals(SHARE_MEDIA.SINA)) {
            Toast.makeText(shareManager.activity, "分享新浪微博成功.", Toast.LENGTH_SHORT).show();
        }
        shareManager.notifyResult(SharePlatform.Weibo, stCode);
    }

    public void onStart() {

    }

}
