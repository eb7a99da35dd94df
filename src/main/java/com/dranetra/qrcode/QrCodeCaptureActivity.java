/*
 * Scans QR codes from the camera preview or from a picked image and opens accepted links in
 * VideoWebViewActivity. Camera start depends on the preview surface: setupSurface, run on every
 * resume, either opens the camera at once or waits for surfaceCreated. initCamera then creates the
 * CaptureActivityHandler that drives decoding. Decoded text comes back through handleDecodeResult,
 * which either launches the web view or shows a tip and restarts the preview after a delay.
 * onPause closes both the camera and the handler, so each resume rebuilds them.
 */
package com.dranetra.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dranetra.R;
import com.dranetra.activity.VideoWebViewActivity;

import java.io.IOException;
import java.util.Vector;

import unnamed.ApiConstants;
import unnamed.CameraManager;
import unnamed.CaptureActivityHandler;
import unnamed.CaptureActivityRunnable;
import unnamed.DecodeResultListener;
import unnamed.FinishClickListener;
import unnamed.InactivityTimer;
import unnamed.PickImageClickListener;
import unnamed.QrImageDecoder;
import unnamed.ToastUtil;

public class QrCodeCaptureActivity extends Activity implements SurfaceHolder.Callback {

    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * True once the preview surface exists; it decides whether setupSurface can open the camera
     * directly.
     */
    private boolean surfaceReady;
    private boolean vibrate;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    /**
     * Main-thread handler, used only to delay the preview restart.
     */
    private Handler handler = new Handler();

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If the camera cannot be opened, no handler is created, so no decoding starts.
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException ex) {
            Toast.makeText(this, "无法打开相机，请检查相机权限或稍后重试.", Toast.LENGTH_LONG).show();
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    /**
     * Lets code outside the class rerun the private setupSurface.
     */
    public static void restartSurface(QrCodeCaptureActivity activity) {
        activity.setupSurface();
    }

    /**
     * Closes the camera at once and posts CaptureActivityRunnable to run 1000 ms later on the main
     * thread.
     */
    private void restartPreviewDelayed() {
        stopCamera();
        handler.postDelayed(new CaptureActivityRunnable(this), 1000);
    }

    private void setupSurface() {
        final SurfaceView surfaceView = (SurfaceView) this
                .findViewById(R.id.preview_view);
        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setKeepScreenOn(true);
        // When the surface does not exist yet, surfaceCreated calls initCamera itself once it
        // does.
        if (surfaceReady) {
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
        }
        decodeFormats = null;
        characterSet = null;
        vibrate = true;
    }

    private void stopCamera() {
        // The handler is shut down and dropped first, so that initCamera builds a fresh one on the
        // next start.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    private void vibrateIfEnabled() {
        if (vibrate) {
            final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void handleDecodeResult(Result rawResult, Bitmap barcodeFromGallery) {
        // A null result only shows the tip and leaves the preview as it is.
        if (rawResult == null) {
            ToastUtil.showShortToast(getString(R.string.scancode_disable_tips));
        } else {
            inactivityTimer.onActivity();
            vibrateIfEnabled();
            final String result = rawResult.getText();
            // Marks the surface as ready, so the delayed restart opens the camera directly instead
            // of waiting for surfaceCreated.
            surfaceReady = true;
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showShortToast(getString(R.string.scancode_disable_tips));
                restartPreviewDelayed();
            } else if (!String.valueOf(Uri.parse(result).getHost()).matches("([^.]+\\.)*koudailaoshi\\.[^.]+")) {
                ToastUtil.showShortToast(getString(R.string.scancode_disable_tips));
                restartPreviewDelayed();
            } else {
                Intent intent = new Intent(this, VideoWebViewActivity.class);
                intent.putExtra(ApiConstants.urlKey, rawResult.getText());
                intent.putExtra("PAGE_TITLE", "扫描结果页");
                startActivity(intent);
                finish();
            }
        }
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public void clearViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // Only a RESULT_OK with a URI is decoded; a cancelled pick does nothing.
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    QrImageDecoder
                            .getInstance()
                            .decodeFromUri(this, uri,
                                    new DecodeResultListener(this));
                } else {
                    Toast.makeText(
                                    this,
                                    "选取照片失败，请清理内存后重试.",
                                    Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_capture);
        // CameraManager must be initialised here, before onResume's setupSurface uses its
        // instance.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceReady = false;
        inactivityTimer = new InactivityTimer(this);
        this.findViewById(R.id.bt_left).setOnClickListener(new FinishClickListener(this));
        this.findViewById(R.id.bt_right).setOnClickListener(new PickImageClickListener(this));
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera whenever the activity leaves the foreground; onResume reopens it.
        stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupSurface();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The flag prevents a second initCamera when setupSurface already opened the camera on an
        // existing surface.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next setupSurface wait for a new surface.
        surfaceReady = false;
    }
}
