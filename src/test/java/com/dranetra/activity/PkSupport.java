package com.dranetra.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranetra.Await;
import com.dranetra.Session;
import com.dranetra.chat.help.RongCloudEvent;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.model.RongIMInitEvent;
import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;

import server.Backend;
import unnamed.ApiConstants;
import unnamed.AppSessionManager;
import unnamed.PreferenceStore;

/** Helpers for the PK screens' tests, also used by the chat tests. */
public final class PkSupport {

    /** Restarts the stand-in's PK tables from the seed and logs in its user 10001 (LoginTask). */
    public static void logIn() throws Exception {
        Backend.operator("operator/pkreset");
        Session.login("13800000001");
    }

    /**
     * Logs in (logIn) with empty message boxes and lets Home connect the chat client, as after a
     * login: it asks the backend for the IM token and connects with it.
     */
    public static void logInAndConnectIm() throws Exception {
        // Each test starts the app anew in the same JVM, but RongCloudEvent.init keeps the first
        // test's instance: build it again, as a new process would, so its listeners reach this
        // test's chat kit.
        Field event = RongCloudEvent.class.getDeclaredField("mRongCloudInstance");
        event.setAccessible(true);
        event.set(null, null);
        // Nor does a new process carry an earlier test's tutoring session.
        Field session = AppSessionManager.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
        RongCloudEvent.init(RuntimeEnvironment.getApplication());
        logIn();
        Backend.operator("operator/chatreset", "uid", "10001");
        ImServer.reset();
        PreferenceStore.putStringPref(ApiConstants.rmTokenKey, "");
        Robolectric.buildActivity(HomeActivity.class).get().onEventMainThread(new RongIMInitEvent());
        Await.until(() -> RongIMClient.getInstance().isConnected());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like Await.until, but lets the main looper's clock run, for delayed messages. */
    static void runUntil(Callable<Boolean> done) throws Exception {
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.call();
        });
    }
}
