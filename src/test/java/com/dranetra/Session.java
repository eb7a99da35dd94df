package com.dranetra;

import com.dranetra.activity.LogoActivity;

import org.robolectric.Robolectric;

import unnamed.ApiConstants;
import unnamed.LoginTask;
import unnamed.PreferenceStore;
import unnamed.QuestionSubmitTask;
import unnamed.ResultCallback;
import unnamed.UserManager;

/**
 * Logs a seeded user in through the app's own login call, or out, for tests that need either.
 */
public final class Session {

    /** Logs in a seeded user as the seed has it (balance, profile): earlier tests spend them. */
    public static void login(String phone) throws Exception {
        logout();
        server.Backend.operator("operator/userreset", "phone", phone);
        LoginTask login = new LoginTask(Robolectric.buildActivity(LogoActivity.class).get());
        login.setUserAccount(phone);
        login.setPassword("123456");
        login.request();
        Await.until(() -> phone.equals(UserManager.getInstance().getPhoneNumber()) && UserManager.getInstance().hasUid());
    }

    /** Asks a question as the logged-in user through the app's ask call; returns its id. */
    public static String ask(String text) throws Exception {
        final String[] id = new String[1];
        QuestionSubmitTask task = new QuestionSubmitTask(Robolectric.buildActivity(LogoActivity.class).get());
        task.setGrade("13");
        task.setSubject("2");
        task.setContent(text);
        task.setOnResponseListener(new ResultCallback() {
            @Override
            public <T> void onSuccess(T result, int action) {
                id[0] = (String) result;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        task.request();
        Await.until(() -> id[0] != null);
        return id[0];
    }

    /** Asks a question and lets a teacher take and answer it (operator calls); returns its id. */
    public static String answered(String text) throws Exception {
        String id = ask(text);
        server.Backend.operator("operator/question/take", "q_id", id, "teacher", "王老师");
        server.Backend.operator("operator/question/answer", "q_id", id, "text", "答案见图");
        return id;
    }

    /** As the app's logout: the user and the session token are statics that outlive a test. */
    public static void logout() {
        UserManager.getInstance().clear();
        PreferenceStore.putStringPref(ApiConstants.uidKey, "");
        PreferenceStore.putStringPref(ApiConstants.tokenKey, "");
    }
}
