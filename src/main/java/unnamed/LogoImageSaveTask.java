/*
 * Downloads the logo image from the activity's remote version URL and saves it as "logo.jpg" at
 * quality 100. It then records the remote md5 under "logo_md5" so that LogoConfigCallback sees a
 * match next time.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.activity.LogoActivity;

public class LogoImageSaveTask implements Runnable {

    final LogoActivity activity;

    public LogoImageSaveTask(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (StringUtil.isNotBlank(LogoActivity.getRemoteVersion(activity))) {
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(LogoActivity.getRemoteVersion(activity));
                BitmapFileLoader.saveBitmap(bitmap, "logo.jpg", 100);
                bitmap.recycle();
                // The preference is written last. If any earlier step throws, the stored md5 is
                // unchanged and the next config check still sees a mismatch.
                PreferenceStore.putStringPref("logo_md5", LogoActivity.getRemoteNotice(activity));
            }
        } catch (Exception e) {
            Log.i(LogoActivity.getTag(), "获取图片失败！");
        }
    }
}
