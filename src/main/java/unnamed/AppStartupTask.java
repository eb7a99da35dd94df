package unnamed;

import com.dranetra.application.YGTApplication;

/**
 * The application's startup thread: runs its SDK setup.
 */
public class AppStartupTask implements Runnable {

    private final YGTApplication app;

    public AppStartupTask(YGTApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        YGTApplication.initApp(app);
    }
}
