package com.dranetra;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dranetra.application.YGTApplication;

import java.util.concurrent.Callable;

/**
 * Waits for a reply from the backend stand-in: Volley delivers on the paused main looper, so the
 * looper is idled until the condition holds.
 */
public final class Await {

    public static void until(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits until the app has no request in flight: Volley drops one once its reply is delivered. */
    public static void settled() throws Exception {
        until(() -> {
            int[] inFlight = {0};
            YGTApplication.getInstance().getRequestQueue().cancelAll(request -> inFlight[0]++ < 0);
            return inFlight[0] == 0;
        });
    }

    /** Waits until the view has room: laid out above 0 px high, with its first row (a list's) or itself in the window. */
    public static void shown(View view) throws Exception {
        until(() -> {
            View first = view instanceof ListView ? ((ListView) view).getChildAt(((ListView) view).getHeaderViewsCount()) : view;
            return view.getHeight() > 0 && first != null && first.getGlobalVisibleRect(new Rect());
        });
    }
}
