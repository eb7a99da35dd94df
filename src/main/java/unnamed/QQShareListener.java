/*
 * Handles the outcome of a QQ share. Status 200 shows a success toast, 40002 shows a toast saying
 * QQ is not installed, and -101 adds nothing. Every status is then reported to ShareManager, which
 * posts a ShareResultEvent.
 */
package unnamed;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享QQ的结果
 */
class QQShareListener implements SocializeListeners.SnsPostListener {

    final ShareManager shareManager;

    QQShareListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public void onComplete(SHARE_MEDIA platform, int stCode,
                           SocializeEntity entity) {
        if (stCode == 200 && platform.equals(SHARE_MEDIA.QQ)) {

            Toast.makeText(shareManager.activity, "分享QQ成功.", Toast.LENGTH_SHORT).show();
        } else if (stCode == -101) {
        } else if (stCode == 40002) {
            if (platform.equals(SHARE_MEDIA.QQ)) {

                Toast.makeText(shareManager.activity, "" + "你还没有安装QQ", Toast.LENGTH_SHORT).show();
            }
        }

        // Only status 200 becomes success, so -101 and 40002 are reported as failures.
        shareManager.notifyResult(SharePlatform.QQ, stCode);
    }

    public void onStart() {
    }

}
