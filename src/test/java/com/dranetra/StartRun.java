package com.dranetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dranetra.activity.HomeActivity;
import com.dranetra.activity.LogoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import server.Backend;

/**
 * The README's start runner (not part of the test run): the backend stand-in, then the app from
 * its launcher under Robolectric, following each screen it opens and saving a screenshot of each
 * under target/screens/: the first-run guide, whose last page it taps as a new user would, then
 * the home screen with each of its five tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * The home tab's breathing animation repeats forever, so the looper never idles while it runs:
     * frames run only as the clock moves.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.dranetra", LogoActivity.class.getName());
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            save(activity, screen + "-" + type.getSimpleName());
            View guide = activity.findViewById(R.id.welcomeView);
            if (guide != null && guide.getVisibility() == View.VISIBLE) {
                ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                settle();
                save(activity, screen + "-" + type.getSimpleName() + "-guide-last");
                pager.findViewById(pager.getCurrentItem()).performClick();
            }
            if (activity instanceof HomeActivity) {
                int[] tabs = {R.id.rl_homepage, R.id.rl_study, R.id.rl_tea, R.id.rl_discovery, R.id.rl_my};
                for (int tab = 1; tab < tabs.length; tab++) {
                    activity.findViewById(tabs[tab]).performClick();
                    settle();
                    save(activity, screen + "-" + type.getSimpleName() + "-tab" + tab);
                }
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Two seconds on the app's clock and on the wall clock, so backend replies arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen " + file);
    }
}
