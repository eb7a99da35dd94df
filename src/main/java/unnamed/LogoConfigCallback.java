/*
 * Processes the splash-logo config reply. The "msg" field is decrypted with DesCrypto into JSON
 * whose "md5" becomes the activity's remote notice, and that value is compared with the "logo_md5"
 * preference. A blank md5 removes the cached logo file. A differing md5 stores the "op_pic" URL
 * and starts the activity's splashThread.
 */
package unnamed;

import android.app.Activity;

import com.dranetra.activity.LogoActivity;

import java.io.File;

import org.json.JSONObject;

public class LogoConfigCallback extends ActivityParamsRequest {

    final LogoActivity logoActivity;

    public LogoConfigCallback(LogoActivity logoActivity, Activity activity) {
        super(activity);
        this.logoActivity = logoActivity;
    }

    @Override
    public void handleResult(String result) {
        if (!StringUtil.isBlank(result)) {
            try {
                JSONObject jObj = new JSONObject(result);
                String errCode = jObj.optString("code");
                // Only a code equal to ApiConstants.zeroString is processed; any other code, or a
                // blank msg, leaves the activity unchanged.
                if (ApiConstants.zeroString.equals(errCode)) {
                    String resultInfo = jObj.optString("msg");
                    if (StringUtil.isNotBlank(resultInfo)) {
                        String info = DesCrypto.decrypt(resultInfo);
                        // getString throws when "md5" is absent. The outer catch then only prints
                        // the trace.
                        JSONObject config = new JSONObject(info);
                        LogoActivity.setRemoteNotice(logoActivity, config.getString("md5"));
                        String localMd5 = PreferenceStore.getStringPref("logo_md5");
                        if (StringUtil.isBlank(LogoActivity.getRemoteNotice(logoActivity))) {
                            try {
                                File file = new File("/sdcard/hypers/logo.jpg");
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        // An md5 that matches the stored one needs no download, so nothing further
                        // happens.
                        if (!StringUtil.isBlank(LogoActivity.getRemoteNotice(logoActivity)) && !LogoActivity.getRemoteNotice(logoActivity).equals(localMd5)) {
                            LogoActivity.setRemoteVersion(logoActivity, config.optString("op_pic"));
                            logoActivity.splashThread.start();
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
