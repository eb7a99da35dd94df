/*
 * Robolectric tests of homework checking, which is the ask-teacher screen opened with
 * start_check_homework set. open can write a real JPEG into the cache directory and pass its path
 * in question_photo_list, then builds the activity and uses checkUp to find the
 * CheckUpTaskFragment's view and tap its first subject. A logged-in user with a photo and a
 * subject reaches QuestionDetailActivity. A missing photo shows a dialog, and a missing subject
 * shows the subject toast.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;
import com.dranetra.fragments.CheckUpTaskFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/**
 * Checking homework: the ask-teacher screen's second tab (CheckUpTaskFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUpTaskFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static AskTeacherActivity open(boolean photo, boolean subject) throws Exception {
        // The no-photo case passes this list empty; it does not leave the extra out.
        ArrayList<String> photos = new ArrayList<String>();
        if (photo) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "homework.jpg");
            FileOutputStream out = new FileOutputStream(file);
            // A 50 by 50 ARGB bitmap compressed as JPEG at quality 90 gives a decodable image
            // file; the stream is closed before its path is handed on.
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            photos.add(file.getAbsolutePath());
        }
        Intent intent = new Intent().putExtra("start_check_homework", true).putExtra("question_photo_list", photos);
        AskTeacherActivity ask = Robolectric.buildActivity(AskTeacherActivity.class, intent).setup().get();
        // The subject grid is searched in the fragment's view, not the activity's, so checkUp must
        // find the fragment.
        if (subject) {
            ((ViewGroup) checkUp(ask).findViewById(R.id.gv_subject)).getChildAt(0).performClick();
        }
        return ask;
    }

    /**
     * Scans the attached fragments for the first CheckUpTaskFragment and returns its root view, or
     * null when none is attached, which would make the subject click in open throw.
     */
    static View checkUp(AskTeacherActivity ask) {
        for (Fragment fragment : ask.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CheckUpTaskFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void photosAreUploadedAndTheHomeworkAsked() throws Exception {
        Session.login("13800000001");
        final AskTeacherActivity ask = open(true, true);
        ask.findViewById(R.id.tv_right).performClick();

        Await.until(() -> shadowOf(ask).peekNextStartedActivity() != null);
        Intent detail = shadowOf(ask).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void noPhotoGivesTheDialogAndNoSubjectToasts() throws Exception {
        AskTeacherActivity ask = open(false, true);
        ask.findViewById(R.id.tv_right).performClick();
        // Without a photo but with a subject chosen, the submit must put up a dialog at once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A fresh activity with a photo but no subject, so the toast can only come from the
        // missing subject.
        AskTeacherActivity second = open(true, false);
        second.findViewById(R.id.tv_right).performClick();
        assertEquals(second.getString(R.string.toast_select_grasub_sub_null), ShadowToast.getTextOfLatestToast());
    }
}
