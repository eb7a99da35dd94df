package com.dranetra.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranetra.Await;
import com.dranetra.Session;
import com.dranetra.chat.help.RongCloudEvent;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;

import server.Backend;
import unnamed.AppSessionManager;
import unnamed.HomeRongConnectCallback;

/** Helpers for the PK screens' tests, also used by the chat tests. */
public final class PkSupport {

    /** Restarts the stand-in's PK tables from the seed and logs in its user 10001 (LoginTask). */
    public static void logIn() throws Exception {
        Backend.operator("operator/pkreset");
        Session.login("13800000001");
    }

    /**
     * Logs in (logIn) with empty message boxes and connects the chat client with the IM token the
     * backend hands out.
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
        String token = Backend.operator("operator/imtoken", "uid", "10001");
        ImServer.addToken(token, "10001");
        RongIM.connect(token, new HomeRongConnectCallback(null));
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
