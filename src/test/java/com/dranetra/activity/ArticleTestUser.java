package com.dranetra.activity;

import android.app.Activity;

import com.dranetra.Await;

import org.robolectric.Robolectric;

import unnamed.LoginTask;
import unnamed.PreferenceStore;
import unnamed.User2;

/** Logs the seed's first user in through the app's own login request, and out again. */
final class ArticleTestUser {

    static void logIn() throws Exception {
        LoginTask login = new LoginTask(Robolectric.buildActivity(Activity.class).setup().get());
        login.setUserAccount("13800000001");
        login.setPassword("123456");
        login.request();
        Await.until(() -> User2.getInstance().hasUid());
    }

    /** As the app's logout: the user and the session token are statics that outlive a test. */
    static void logOut() {
        PreferenceStore.putStringPref("uid", "");
        PreferenceStore.putStringPref("token", "");
        User2.getInstance().clear();
    }
}
