package com.dranetra.activity;

import android.app.Activity;

import com.dranetra.Await;

import org.robolectric.Robolectric;

import unnamed.LoginTask;
import unnamed.User2;

/** Logs the seed's first user in through the app's own login request. */
final class ArticleTestUser {

    static void logIn() throws Exception {
        LoginTask login = new LoginTask(Robolectric.buildActivity(Activity.class).setup().get());
        login.setUserAccount("13800000001");
        login.setPassword("123456");
        login.request();
        Await.until(() -> User2.getInstance().hasUid());
    }
}
