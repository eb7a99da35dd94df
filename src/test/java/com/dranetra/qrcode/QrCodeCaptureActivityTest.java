/*
 * Tests the capture screen's album path. scanFromAlbum draws a QR code for the given text into a
 * PNG in the cache directory and opens the capture screen. It taps the right button and returns
 * the file's URI as the picker result. A URL on the marked host opens VideoWebViewActivity.
 * Another host shows the disable-tips toast, even with the marker in its path, and starts no page.
 */
package com.dranetra.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.activity.VideoWebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/**
 * Album images are decoded from their pixels, so bitmaps are real (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeCaptureActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static QrCodeCaptureActivity scanFromAlbum(String text) throws Exception {
        // 240 by 240 matches the bitmap below, so each matrix cell maps to exactly one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set cells become black and the rest white, giving a dark-on-light code for the
                // decoder.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so decoding sees exactly the pixels drawn; the quality 100 has no
        // effect for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        QrCodeCaptureActivity scan = Robolectric.buildActivity(QrCodeCaptureActivity.class).setup().get();
        scan.findViewById(R.id.bt_right).performClick();
        // The button starts the picker for a result; its intent is needed to send the result back.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        // Cleared so that later checks only see activities started after the pick.
        shadowOf(scan).clearNextStartedActivities();
        // Returns the PNG's file URI as if the user had picked it, which sets off the decode.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return scan;
    }

    @Test
    public void aCodeWithTheMarkerOpensItsPage() throws Exception {
        final QrCodeCaptureActivity scan = scanFromAlbum("http://www.koudailaoshi.example/video/1");
        // The page can start after receiveResult returns, so the test polls for it.
        Await.until(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(VideoWebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void anyOtherCodeShowsTheToast() throws Exception {
        final QrCodeCaptureActivity scan = scanFromAlbum("http://elsewhere.example/");
        final String tips = scan.getString(R.string.scancode_disable_tips);
        Await.until(() -> tips.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMarkerOutsideTheHostShowsTheToast() throws Exception {
        final QrCodeCaptureActivity scan = scanFromAlbum("http://elsewhere.example/koudailaoshi/1");
        final String tips = scan.getString(R.string.scancode_disable_tips);
        Await.until(() -> tips.equals(ShadowToast.getTextOfLatestToast()));
        // Beyond the toast, no page may have been started for this code.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
