package com.dranetra.activity;

import android.app.Activity;

import com.dranetra.Await;

import org.robolectric.Robolectric;

import com.dranetra.model.TutorPubModel;

import unnamed.ApiConstants;
import unnamed.LoginTask;
import unnamed.PreferenceStore;
import unnamed.TutorPhotoPublishTask;

/** Helpers for the teacher and tutoring screens' tests. */
public final class TeacherSupport {

    /** Logs in the stand-in's user 10001 (LoginTask), as the login screen does. */
    public static void logIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginTask login = new LoginTask(host);
        login.setUserAccount("13800000001");
        login.setPassword("123456");
        login.request();
        Await.until(() -> "10001".equals(PreferenceStore.getStringPref(ApiConstants.uidKey)));
    }

    /** Publishes a text tutoring request for the logged-in user (the app's tutor/pub2 task). */
    public static String publishTutor(String content) throws Exception {
        final String[] id = new String[1];
        TutorPhotoPublishTask task = new TutorPhotoPublishTask() {
            @Override
            protected void onPublished(TutorPubModel model, int code, String msg) {
                id[0] = model.tutor_id;
            }
        };
        task.setContent(content);
        task.setGrade("初一");
        task.setSubject("数学");
        task.request();
        Await.until(() -> id[0] != null);
        return id[0];
    }
}
