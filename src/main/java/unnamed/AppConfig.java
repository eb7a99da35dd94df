package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.dranetra.application.YGTApplication;

/**
 * The process-wide settings that the request classes read: the context, the request queue and
 * the user agent.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();
    private Context context;

    public static AppConfig getInstance() {
        return instance;
    }

    public void init(Context context, String appName) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public RequestQueue getRequestQueue() {
        return YGTApplication.getInstance().getRequestQueue();
    }

    public String getUserAgent() {
        return CommonUtil.getUserAgent();
    }
}
