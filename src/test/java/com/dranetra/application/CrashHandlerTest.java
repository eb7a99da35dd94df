/*
 * Tests the crash handler's logging step on its own. With external storage mounted, the test calls
 * the non-public saveCrashLog on the handler singleton by reflection and reads the crash log file
 * as UTF-8. It then expects the exception's text in the file, and polls the backend's crash-log
 * endpoint until the same message has arrived there.
 */
package com.dranetra.application;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dranetra.Await;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import server.Backend;
import unnamed.CommonUtil;
import unnamed.CrashHandler;
import unnamed.StoragePathUtil;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The app's handler (installed by YGTApplication) writes the crash log and sends it. */
    @Test
    public void aCrashIsLoggedToTheFileAndSent() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // uncaughtException ends the process after this step; the test takes the step alone.
        Method save = CrashHandler.class.getDeclaredMethod("saveCrashLog", Throwable.class);
        // getDeclaredMethod returns a method that is not public, so access has to be opened before
        // invoke.
        save.setAccessible(true);
        save.invoke(CrashHandler.getInstance(), new IllegalStateException("boom in test"));

        String log = new String(CommonUtil.readFileBytes(StoragePathUtil.getCrashLogFile()), "UTF-8");
        assertTrue(log, log.contains("java.lang.IllegalStateException: boom in test"));
        // Sending is asynchronous, so the test polls the backend instead of checking once.
        Await.until(() -> Backend.operator("operator/crashlog").contains("boom in test"));
    }
}
