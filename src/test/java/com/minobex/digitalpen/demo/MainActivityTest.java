/*
 * Walks the pen demo from its start screen. The pen611 button starts Pen611ScanActivity. On a
 * device with BLE, that screen stays open, lists no pens after two seconds and starts nothing from
 * its streaming button. Pen611DrawActivity, started directly with a device name and address, shows
 * the verification-failed toast and finishes.
 */
package com.minobex.digitalpen.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pen demo's screens, from its start screen to the licence check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        server.Backend.start();
    }

    @Test
    public void pen611ScanFindsNoPenAndTheDrawScreenStopsAtTheLicence() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pen611).performClick();
        // The scan screen is built from this same intent, so it gets what the start screen passed.
        Intent scanIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(Pen611ScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        // A phone with BLE: the scan screen stays and scans.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Pen611ScanActivity scan = Robolectric.buildActivity(Pen611ScanActivity.class, scanIntent).setup().get();
        assertFalse(scan.isFinishing());
        // Two seconds of main-looper time lets scan callbacks run; the list stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ((ListView) scan.findViewById(R.id.FoundDeviceList)).getAdapter().getCount());
        scan.findViewById(R.id.btn_streaming).performClick();
        // With no pen in the list, the streaming button opens nothing.
        assertNull(shadowOf(scan).getNextStartedActivity());

        // The screen a found pen would open: the licence check refuses before any connect.
        Intent draw = new Intent(scan, Pen611DrawActivity.class)
                .putExtra("DEVICE_NAME", "PG MODEM").putExtra("DEVICE_ADDRESS", "B4:39:34:00:00:01");
        Pen611DrawActivity screen = Robolectric.buildActivity(Pen611DrawActivity.class, draw).setup().get();
        // The toast and finishing both come from setup alone, with no connect attempted.
        assertEquals("验证失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
