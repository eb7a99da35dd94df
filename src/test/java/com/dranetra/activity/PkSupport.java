package com.dranetra.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dranetra.Await;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import server.Backend;
import unnamed.ApiConstants;
import unnamed.LoginTask;
import unnamed.PreferenceStore;

/** Helpers for the PK screens' tests. */
final class PkSupport {

    /** Restarts the stand-in's PK tables from the seed and logs in its user 10001 (LoginTask). */
    static void logIn() throws Exception {
        Backend.operator("operator/pkreset");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginTask login = new LoginTask(host);
        login.setUserAccount("13800000001");
        login.setPassword("123456");
        login.request();
        Await.until(() -> "10001".equals(PreferenceStore.getStringPref(ApiConstants.uidKey)));
    }

    /** Like Await.until, but lets the main looper's clock run, for delayed messages. */
    static void runUntil(Callable<Boolean> done) throws Exception {
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.call();
        });
    }
}
