package unnamed;

import com.dranetra.activity.LogoActivity;

/**
 * Runnable that leaves the logo screen by calling startHome on the stored activity.
 */
public class LogoLoadRunnable implements Runnable {

    final LogoActivity activity;

    public LogoLoadRunnable(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogoActivity.startHome(this.activity);
    }
}
