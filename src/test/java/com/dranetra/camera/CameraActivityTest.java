/*
 * Tests CameraActivity's gallery and shutter paths. openCamera mounts storage, registers a gallery
 * activity for the pick intent and builds the camera for a student with "dranetra.action.search"
 * as its return action. pickFromGallery writes an 80x60 JPEG under the given name, taps the album
 * button and answers the pick with that file's URI. The tests then wait for the crop fragment,
 * check the search intent or the refusal toast, or tap the shutter and wait for the saved output
 * file.
 */
package com.dranetra.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.dranetra.Await;
import com.dranetra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/**
 * ImageCheck's native library is not on the host: robolectric.properties instruments the camera
 * package for every run, which makes its loadLibrary and native calls no-ops.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static ActivityController<CameraActivity> openCamera() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        // Without a resolve entry the package manager reports no handler for the pick intent; with
        // this entry the album button has an activity to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        // The search test asserts that the started intent carries this return_action as its
        // action.
        Intent intent = new Intent("dranetra.action.camera.student").putExtra("return_action", "dranetra.action.search");
        return Robolectric.buildActivity(CameraActivity.class, intent).setup();
    }

    static void pickFromGallery(CameraActivity camera, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // The file always holds JPEG bytes whatever its name, so the two gallery tests differ only
        // in the extension they pass.
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        camera.findViewById(R.id.open_album_iv).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        // Starting for a result also queues the intent as a started activity, so the queue is
        // cleared; a later peek then sees only what the crop step starts.
        shadowOf(camera).clearNextStartedActivities();
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void galleryPhotoIsCroppedAndSearched() throws Exception {
        final CameraActivity camera = openCamera().get();
        pickFromGallery(camera, "question.jpg");
        // Advancing the main looper by one second runs work the screen has posted with a delay
        // before the crop bitmap is polled.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Await.until(() -> CropImageFragment.getBitmap(camera.cropFragment) != null);

        camera.findViewById(R.id.crop_image_find_answer).performClick();
        // The search intent is started asynchronously, so the test polls for it, and then checks
        // its action, its non-empty "photo" file and that the camera is finishing.
        Await.until(() -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent search = shadowOf(camera).getNextStartedActivity();
        assertEquals("dranetra.action.search", search.getAction());
        assertTrue(new File(search.getStringExtra("photo")).length() > 0);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aGalleryFileThatIsNotJpgOrPngIsRefused() throws Exception {
        ActivityController<CameraActivity> controller = openCamera();
        CameraActivity camera = controller.get();
        pickFromGallery(camera, "question.gif");

        assertEquals("很遗憾，不支持该图像格式！", ShadowToast.getTextOfLatestToast());
        // A refused file never creates the crop fragment; the controller is torn down afterwards.
        assertNull(camera.cropFragment);
        controller.pause().stop().destroy();
    }

    @Test
    public void aShutterCaptureIsSaved() throws Exception {
        final CameraActivity camera = openCamera().get();
        // The shutter ignores a tap within 1.5 s of the app's clock start.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        camera.findViewById(R.id.take_photo_iv).performClick();
        // Both conditions are needed: the fragment must exist before its output path can be read.
        Await.until(() -> camera.cropFragment != null
                && new File(CropImageFragment.getOutputPath(camera.cropFragment)).exists());
    }
}
