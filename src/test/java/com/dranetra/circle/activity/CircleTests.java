package com.dranetra.circle.activity;

import android.app.Activity;

import com.dranetra.Await;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import server.Backend;
import unnamed.ApiConstants;
import unnamed.LoginTask;
import unnamed.PreferenceStore;
import unnamed.User2;

/** The circle tests' common steps: the seed's circle data back, and a user logged in or out. */
final class CircleTests {

    /** A rule that gives each test the seed's circle data and no user, and leaves none behind. */
    static ExternalResource fresh() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                reset();
            }

            @Override
            protected void after() {
                try {
                    reset();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    static void reset() throws Exception {
        Backend.operator("operator/circle", "action", "reset");
        User2.getInstance().clear();
        PreferenceStore.putStringPref(ApiConstants.tokenKey, "");
    }

    /** Logs in through the app's own login request (seed users' password: 123456). */
    static void logIn(String phone) throws Exception {
        LoginTask login = new LoginTask(Robolectric.buildActivity(Activity.class).get());
        login.setUserAccount(phone);
        login.setPassword("123456");
        login.request();
        Await.until(() -> User2.getInstance().hasUid());
    }
}
