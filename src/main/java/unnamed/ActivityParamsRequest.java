/*
 * Sends a request to ApiConstants.openPageUrl whose parameters describe the calling activity's
 * screen. getParams reads the display size from the activity and builds a JSON object holding the
 * version, the stored token and the doubled screen size. It passes that JSON through
 * DesCrypto.encrypt and sends the result as the single "parameter" field. Replies go to the
 * subclass through handleResult, and errors are only printed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 携带屏幕尺寸参数的请求
 */
public abstract class ActivityParamsRequest extends BaseRequestTask {
    Activity activity;


    public ActivityParamsRequest(Activity act) {
        super( ApiConstants.openPageUrl);
        this.activity = act;
    }

    public abstract void handleResult(String responseString);

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params;
        try {
            Point out = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(out);
            // Each dimension is doubled, so a 540x960 display gives "1080*1920".
            String screen = out.x * 2 + "*" + out.y * 2;
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("v", ApiConstants.versionName);
            jsonParam.put("token", YGTApplication.getInstance().getStoredUuid());
            jsonParam.put("screen", screen);
            String eString = DesCrypto.encrypt(jsonParam.toString());
            params = new HashMap<String, String>();
            params.put("parameter", eString);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null activity, makes getParams return null instead of a
            // map.
            return null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
    }

    @Override
    public void onResponse(String responseString) {
        handleResult(responseString);
    }
}
