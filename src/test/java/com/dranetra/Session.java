package com.dranetra;

import com.dranetra.activity.LogoActivity;

import org.robolectric.Robolectric;

import unnamed.LoginTask;
import unnamed.User2;

/**
 * Logs a seeded user in through the app's own login call, or out, for tests that need either.
 */
public final class Session {

    public static void login(String phone) throws Exception {
        LoginTask login = new LoginTask(Robolectric.buildActivity(LogoActivity.class).get());
        login.setUserAccount(phone);
        login.setPassword("123456");
        login.request();
        Await.until(() -> phone.equals(User2.getInstance().getPhoneNumber()) && User2.getInstance().hasUid());
    }

    public static void logout() {
        User2.getInstance().setUid("");
    }
}
