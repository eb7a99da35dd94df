/*
 * Handles the outcome of a QQ zone share by passing the status straight to ShareManager without
 * any toast. The posted ShareResultEvent counts only status 200 as success.
 */
package unnamed;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享到QQ空间的结果
 */
class QZoneShareListener implements SocializeListeners.SnsPostListener {


    final ShareManager shareManager;

    QZoneShareListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        shareManager.notifyResult(SharePlatform.QQZone, stCode);
    }

    public void onStart() {
    }

}
