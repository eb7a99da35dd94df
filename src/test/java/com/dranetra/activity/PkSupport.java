package com.dranetra.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dranetra.Await;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import io.rong.imkit.RongIM;
import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;

import server.Backend;
import unnamed.ApiConstants;
import unnamed.HomeRongConnectCallback;
import unnamed.LoginTask;
import unnamed.PreferenceStore;

/** Helpers for the PK screens' tests, also used by the chat tests. */
public final class PkSupport {

    /** Restarts the stand-in's PK tables from the seed and logs in its user 10001 (LoginTask). */
    public static void logIn() throws Exception {
        Backend.operator("operator/pkreset");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginTask login = new LoginTask(host);
        login.setUserAccount("13800000001");
        login.setPassword("123456");
        login.request();
        Await.until(() -> "10001".equals(PreferenceStore.getStringPref(ApiConstants.uidKey)));
    }

    /** Logs in (logIn) and connects the chat client with the IM token the backend hands out. */
    public static void logInAndConnectIm() throws Exception {
        logIn();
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
