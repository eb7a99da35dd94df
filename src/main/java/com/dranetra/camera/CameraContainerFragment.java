/*
 * Runs a camera capture screen as a fragment. It builds the shutter, album, flash, breath-light
 * and cancel controls around a camera view, turns touches and camera callbacks into focus
 * requests, and hands captured pictures to a PhotoCallback. Focus runs as a small state machine in
 * focusState, driven by touchFocus, onClick and the callbacks of the inner CameraEventListener.
 * That listener also writes the static cameraParams, which applyFocusMode needs.
 * DeviceOrientationListener swaps the controls between portrait and landscape animations, and
 * onPreviewFrame samples brightness to show a breath-light hint in dark scenes, while delayed
 * steps are posted as numbered messages to handler.
 */
package com.dranetra.camera;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.camera.base.CameraFragment;

import java.util.Calendar;

import unnamed.MessageHandler;
import unnamed.AutoFocusSupportCallback;
import unnamed.TouchFocusListener;
import unnamed.ShutterAnimatorListener;
import unnamed.FocusAnimationFinishListener;
import com.dranetra.R;
import unnamed.CameraErrorInfo;
import unnamed.CameraParamUtil;
import unnamed.CameraController;
import unnamed.PhotoRequest;
import unnamed.DefaultCameraHost;
import unnamed.AppLog;
import unnamed.PhotoCallback;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("HandlerLeak")
public class CameraContainerFragment extends CameraFragment implements
        OnClickListener, PreviewCallback {
    /**
     * Focus sources passed as the from argument of touchFocus and doAnimation; within this class
     * only FOCUS_TYPE_TOUCH and FOCUS_TYPE_NONE are compared.
     */
    public static int FOCUS_TYPE_TOUCH = 0;
    public static int FOCUS_TYPE_AUTO = 1;
    public static int FOCUS_TYPE_MOVING = 2;
    public static int FOCUS_TYPE_NONE = 3;
    /**
     * The static block assigns 0, 1 and 2 to these states. focusState still starts at STATE_IDLE,
     * because a class's static block runs before any instance field initializer reads it.
     */
    private static int STATE_FOCUSING;
    private static int STATE_IDLE;
    private static int STATE_FOCUS_FAILED;
    private static final Interpolator ACCELERATE_INTERPOLATOR;
    private static final Interpolator DECELERATE_INTERPOLATOR;
    /**
     * Time of the last accepted shutter click; it is static, so every instance of the fragment
     * shares one click window.
     */
    private static long lastClickTime;
    /**
     * Each array holds six separately inflated rotation animators. animateRotation binds indices 0
     * to 4 to the five controls, and cancelAnimations checks all six.
     */
    private Animator[] portraitAnimators;
    private Animator[] landAnimators;
    private TextView portraitTipsView;
    private TextView landTipsView;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Boolean firstLaunch;
    private int lastOrientation;
    private int displayRotation;
    private SharedPreferences preferences;
    private PhotoCallback photoCallback;
    private Rect focusRect;
    /**
     * Set by takePhoto and cleared by onPictureTaken or resetFocusState. While it is set,
     * doAnimation draws nothing and the autofocus shutter path in onClick ignores clicks.
     */
    private boolean takingPhoto;
    ImageView takePhotoView;
    TextView albumView;
    public CameraController cameraController;
    public View shutterView;
    public CameraLayerFocusDraw focusDrawView;
    private ImageView flashView;
    private ImageView breathLightView;
    private TextView cancelView;
    /**
     * Flash choice. adjustPreviewParameters maps 0 to "off", 1 to torch or on and 2 to red-eye or
     * auto, and the click handlers step the value with modulo 2.
     */
    private int flashMode;
    String focusMode;
    private Boolean focusMoving = false;
    private boolean focusModeSupported = true;
    public boolean autoFocusEnabled;
    private float focusRadius;
    private boolean teacherMode;
    Handler handler = new MessageHandler(this);
    Size previewSize;
    boolean pendingPhotoRequest;
    boolean breathLightOn;
    private DeviceOrientationListener orientationListener;
    private long lastFrameTime;
    private Context context;
    private CameraEventListener cameraEventListener;
    private ImageView tipView;
    private boolean movingAutoFocus;
    private boolean autoFocusAvailable;
    /**
     * Counts consecutive autofocus failures. onAutoFocus retries after the first failure and
     * resets the count to 0 on the second.
     */
    private int focusFailCount;
    /**
     * Holds one of the STATE_ values. While it is STATE_FOCUSING, touchFocus ignores every source
     * except FOCUS_TYPE_NONE.
     */
    private int focusState = STATE_IDLE;
    private boolean takePhotoPending;
    /**
     * Static, so it is shared across instances. adjustPreviewParameters sets it, onPause and
     * onDestroy clear it, and applyFocusMode does nothing while it is null.
     */
    static Parameters cameraParams;

    public static Rect getFocusRect(CameraContainerFragment instance) {
        return instance.focusRect;
    }

    /**
     * Stores the front-camera choice under the same key that useFrontFacingCamera reads back, so
     * the two strings must stay equal.
     */
    public static CameraContainerFragment newInstance(boolean useFFC) {
        CameraContainerFragment fragment = new CameraContainerFragment();
        Bundle args = new Bundle();
        args.putBoolean("com.commonsware.cwac.camera.demo.USE_FFC", useFFC);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 0 starts a touch focus; any other value returns the camera to a continuous focus mode.
     */
    private void applyFocusMode(int type) {
        // The whole method is a no-op while cameraParams is null, which is before
        // adjustPreviewParameters has run or after onPause.
        if (cameraParams != null) {
            // Copies the controller's current flash mode into the shared parameters first, so the
            // parameters pushed below carry the flash choice.
            if (getActivity().getPackageManager().hasSystemFeature(
                    "android.hardware.camera.flash")) {
                cameraParams.setFlashMode(this.cameraController.getFlashMode());
            }

            // The touch branch asks for "auto", then "fixed". It pushes the parameters, switches
            // the controller to touch focus and calls capture(); if neither mode is found, nothing
            // is pushed.
            if (type == 0) {
                this.focusMode = CameraParamUtil.findFocusMode(cameraParams, new String[]{"auto", "fixed"});
                if (this.focusMode != null) {
                    cameraParams.setFocusMode(this.focusMode);
                    this.cameraController.setCameraParameters(cameraParams);
                    this.cameraController.enterTouchFocusMode();
                    AppLog.info("focusing", " before call autofocus after doAnimation !");
                    this.capture();
                    AppLog.info("相机对焦", "开始进行相机对焦");
                }
            } else {
                // The continuous branch cancels any running focus and tries continuous-picture,
                // continuous-video, auto and fixed in that order.
                this.cameraController.cancelFocus();
                this.focusMode = CameraParamUtil.findFocusMode(cameraParams, new String[]{"continuous-picture", "continuous-video", "auto", "fixed"});
                if (this.focusMode != null) {
                    cameraParams.setFocusMode(this.focusMode);
                }
                // Unlike the touch branch, this branch pushes the parameters even when no focus
                // mode was found, so the flash setting still reaches the camera.
                this.cameraController.enterContinuousFocusMode();
                this.cameraController.setCameraParameters(cameraParams);
            }
        }

    }

    /**
     * Rounds a sensor angle to the nearest multiple of 90 in the range 0 to 270. For example, 44
     * gives 89/90*90 = 0, 46 gives 91/90*90 = 90, and 350 gives 395/90*90 = 360, which the modulo
     * turns into 0.
     */
    private int adjustOrientation(int orientation) {
        int newOrientation = (orientation + 45) / 90 * 90;
        newOrientation %= 360;
        return newOrientation;
    }

    public static Boolean isFocusMoving(CameraContainerFragment instance) {
        return instance.focusMoving;
    }

    /**
     * State 0 plays the portrait animators and state 1 the landscape ones; any other value only
     * cancels what is running. The two tip texts cross-fade unless teacherMode is set.
     */
    private void animateRotation(int state) {
        // Cancelling first keeps a rotation still running from the previous turn from animating
        // the same views at the same time.
        this.cancelAnimations();
        if (state == 0) {
            this.portraitAnimators[0].setTarget(this.takePhotoView);
            this.portraitAnimators[1].setTarget(this.flashView);
            this.portraitAnimators[2].setTarget(this.breathLightView);
            this.portraitAnimators[3].setTarget(this.albumView);
            this.portraitAnimators[4].setTarget(this.cancelView);

            int k;
            for (k = 0; k < 5; ++k) {
                this.portraitAnimators[k].start();
            }

            if (!this.teacherMode) {
                this.portraitTipsView.startAnimation(this.fadeInAnimation);
                this.landTipsView.startAnimation(this.fadeOutAnimation);
                this.landTipsView.setVisibility(View.INVISIBLE);
                this.portraitTipsView.setVisibility(View.VISIBLE);
            }

        }

        if (state == 1) {
            this.landAnimators[0].setTarget(this.takePhotoView);
            this.landAnimators[1].setTarget(this.flashView);
            this.landAnimators[2].setTarget(this.breathLightView);
            this.landAnimators[3].setTarget(this.albumView);
            this.landAnimators[4].setTarget(this.cancelView);

            int k;
            for (k = 0; k < 5; ++k) {
                this.landAnimators[k].start();
            }

            if (!this.teacherMode) {
                this.portraitTipsView.startAnimation(this.fadeOutAnimation);
                this.landTipsView.startAnimation(this.fadeInAnimation);
                this.landTipsView.setVisibility(View.VISIBLE);
                this.portraitTipsView.setVisibility(View.INVISIBLE);
            }

            // Only the landscape path rotates the first-launch tip image, by 90 degrees.
            this.tipView.setRotation(90.0F);
        }

    }

    // True when called again within 1.5 s of the last accepted click.
    public static boolean isFastClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A zero or negative gap, as after the clock moves back, counts as a new click. Only
        // accepted clicks move lastClickTime: after a click accepted at 0, a tap at 1000 ms is
        // rejected and a tap at 1600 ms is accepted and becomes the new reference.
        if ((0L >= timeD || timeD >= 1500L)) {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }

    public static boolean isFocusModeSupported(CameraContainerFragment instance) {
        return instance.focusModeSupported;
    }

    private void initOrientationListener() {
        // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL. Once enabled, the listener keeps running
        // until onDestroy disables it.
        this.orientationListener = this.new DeviceOrientationListener(this.getActivity(), 3);
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        } else {
            Log.d("CameraContainerFragment", "Can't Detect Orientation");
        }

    }

    /**
     * Every slot gets its own inflated animator, because an Animator holds a single target and
     * five different views are animated together.
     */
    private void loadAnimations() {
        this.portraitAnimators = new Animator[6];
        this.landAnimators = new Animator[6];

        for (int k = 0; k < 6; ++k) {
            this.portraitAnimators[k] = AnimatorInflater.loadAnimator(this.context, R.animator.animator_rotation_portrait);
            this.landAnimators[k] = AnimatorInflater.loadAnimator(this.context, R.animator.animator_rotation_land);
        }

        this.fadeInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_out);
    }

    /**
     * Flashes the shutter overlay: a fade in over 80 ms that accelerates, then a fade out over 80
     * ms that decelerates, played back to back for 160 ms. ShutterAnimatorListener is attached to
     * the whole set.
     */
    private void animateShutter() {
        AppLog.logDebug("animateShutter", "do");
        this.shutterView.setVisibility(View.VISIBLE);
        this.shutterView.setAlpha(0.0F);
        ObjectAnimator alphaInAnim = ObjectAnimator.ofFloat(this.shutterView, "alpha", new float[]{0.0F, 1.0F});
        alphaInAnim.setDuration(80L);
        alphaInAnim.setInterpolator(ACCELERATE_INTERPOLATOR);
        ObjectAnimator alphaOutAnim = ObjectAnimator.ofFloat(this.shutterView, "alpha", new float[]{1.0F, 0.0F});
        alphaOutAnim.setDuration(80L);
        alphaOutAnim.setInterpolator(DECELERATE_INTERPOLATOR);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(new Animator[]{alphaInAnim, alphaOutAnim});
        animatorSet.addListener(new ShutterAnimatorListener(this));
        animatorSet.start();
    }

    /**
     * Requires loadAnimations to have run, because every array slot and both fade animations are
     * dereferenced. Only running or started animations are cancelled.
     */
    private void cancelAnimations() {
        for (int k = 0; k < 6; ++k) {
            if (this.portraitAnimators[k].isRunning()) {
                this.portraitAnimators[k].cancel();
            }

            if (this.landAnimators[k].isRunning()) {
                this.landAnimators[k].cancel();
            }
        }

        if (this.fadeInAnimation.hasStarted()) {
            this.fadeInAnimation.cancel();
        }

        if (this.fadeOutAnimation.hasStarted()) {
            this.fadeOutAnimation.cancel();
        }

    }

    /**
     * Stores false under mFirstLaunchCamera with a synchronous commit, which makes the orientation
     * listener's first-launch check fail from then on. The firstLaunch field itself is left
     * unchanged.
     */
    private void markFirstLaunchDone() {
        Editor editor = this.preferences.edit();
        editor.apply();
        editor.putBoolean("mFirstLaunchCamera", false).commit();
    }

    /**
     * Holds the size that getPictureSize returned in takePhoto; it stays null until a photo has
     * been requested.
     */
    public Size getPreviewSize() {
        return this.previewSize;
    }

    public void setFocusRadius(float radius) {
        this.focusRadius = radius;
    }

    /**
     * Only runs while autoFocusEnabled is set. A touch that arrives during focusing is dropped
     * unless from is FOCUS_TYPE_NONE, which cancels the current focus, resets the failure count
     * and hides the ring before starting again. Exceptions are caught and only logged.
     */
    public void touchFocus(int x, int y, int from) {
        try {
            if (this.autoFocusEnabled) {
                if (this.focusState == STATE_FOCUSING) {
                    if (from != FOCUS_TYPE_NONE) {
                        AppLog.info("focusing", " not focus !");
                        return;
                    }

                    this.getCameraView().cancelFocus();
                    AppLog.info("相机对焦", "取消上次对焦");
                    this.focusState = STATE_IDLE;
                    this.focusFailCount = 0;
                    this.focusDrawView.setVisibility(View.INVISIBLE);
                    this.focusDrawView.finishFocus();
                    AppLog.info("focusing", " touch focus !");
                }

                AppLog.info("focusing", " begin to in focusing status !");
                // The controller's focus area is set right after entering STATE_FOCUSING and
                // before applyFocusMode pushes the touch-focus parameters that use it.
                this.focusState = STATE_FOCUSING;
                this.cameraController.setFocusArea(x, y);
                this.applyFocusMode(0);
                this.doAnimation(x, y, from);
                AppLog.info("focusing", " in focusing after doAnimation !");
            }
        } catch (Exception e) {
            AppLog.info("相机对焦", "设备不支持对焦");
        }

    }

    public void setPhotoCallback(PhotoCallback callback) {
        this.photoCallback = callback;
    }

    /**
     * Precondition: setPhotoCallback must have been called, because the callback is used without a
     * null check. The shutter flash and onCaptureStarted come first, then the focus ring is hidden
     * and takingPhoto is set so doAnimation stops drawing; pendingPhotoRequest is cleared last.
     */
    public void takePhoto() {
        this.animateShutter();
        this.photoCallback.onCaptureStarted();
        this.focusDrawView.finishFocus();
        this.focusDrawView.setVisibility(View.INVISIBLE);
        this.takingPhoto = true;
        PhotoRequest photoRequest = new PhotoRequest(this.getCameraHost());
        int cameraQuality = CameraParamUtil.getPictureQuality();
        // A value of -1 from getPictureQuality keeps the request's default quality.
        if (cameraQuality != -1) {
            photoRequest.setQuality(cameraQuality);
        }

        this.previewSize = this.getPictureSize(photoRequest);
        // When no picture size is available, the host activity is finished.
        if (this.previewSize == null) {
            this.getActivity().finish();
        }

        this.setParameters(photoRequest);
        this.pendingPhotoRequest = false;
    }

    /**
     * Synchronized on the fragment. The ring is skipped while a photo is in progress, when the
     * fragment is detached, or for a touch while moving autofocus is active.
     */
    public synchronized void doAnimation(int x, int y, int from) {
        if (!this.takingPhoto && this.getActivity() != null) {
            AppLog.logDebug("doAnimation", from + "   FOCUS_FROM" + movingAutoFocus + "     haveOnAutoFocusMovingCallBack");
            if (from != FOCUS_TYPE_TOUCH || !this.movingAutoFocus) {
                this.focusDrawView.finishFocus();
                this.focusDrawView.setVisibility(View.VISIBLE);
                this.focusDrawView.setAnimationFinishListener(new FocusAnimationFinishListener(this, from, x, y));
                int pointX = x;
                int pointY = y;
                // (0, 0) means no point was given, so the ring is centred on the default display;
                // a 1080x1920 display gives (540, 960).
                if (x == 0 && y == 0) {
                    WindowManager wm = (WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE);
                    int w = wm.getDefaultDisplay().getWidth();
                    int h = wm.getDefaultDisplay().getHeight();
                    pointX = w / 2;
                    pointY = h / 2;
                }

                // Builds a square with side 2*focusRadius around the point; radius 60 at (500,
                // 800) gives left 440, top 740, right 560 and bottom 860. The focus callbacks read
                // this rect back through getFocusRect.
                this.focusRect.set((int) ((float) pointX - this.focusRadius), (int) ((float) pointY - this.focusRadius), (int) ((float) pointX + this.focusRadius), (int) ((float) pointY + this.focusRadius));
                if (this.autoFocusEnabled) {
                    this.focusDrawView.startFocus(this.focusRect, 0, false);
                }

            }
        }
    }

    /**
     * The breathing animation starts only on an off-to-on change, so the repeated calls from
     * onPreviewFrame do not restart it. Turning it off always runs and shows the flash icon again.
     */
    public void setBreathLight(boolean isOn) {
        if (isOn && !this.breathLightOn) {
            this.breathLightView.setVisibility(View.VISIBLE);
            this.flashView.setVisibility(View.INVISIBLE);
            Animation breathAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.anim_breath);
            this.breathLightView.startAnimation(breathAnimation);
            this.breathLightOn = true;
        } else if (!isOn) {
            this.breathLightView.setVisibility(View.INVISIBLE);
            this.flashView.setVisibility(View.VISIBLE);
            this.breathLightView.clearAnimation();
            this.breathLightOn = false;
        }

    }

    /**
     * Posts message code 5 to handler after 500 ms; callers post it after a failed focus. Each
     * call creates a new Message, so repeated calls queue repeated messages.
     */
    public void scheduleAutoFocusRetry() {
        Message msg = new Message();
        msg.what = 5;
        this.handler.sendMessageDelayed(msg, 500L);
    }

    public Boolean isNotMoving() {
        return !this.movingAutoFocus;
    }

    /**
     * Posts message code 6 after 50 ms; the focus callbacks post it once focus succeeds while a
     * photo is waiting.
     */
    public void scheduleTakePhoto() {
        Message msg = new Message();
        msg.what = 6;
        this.handler.sendMessageDelayed(msg, 50L);
    }

    /**
     * On devices without the flash feature, nothing changes, including the icon.
     */
    public void resetFlash() {
        if (this.getActivity().getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            this.flashMode = 0;
            this.flashView.setImageResource(R.drawable.ic_flash_off_portrait);
            if (this.cameraController != null) {
                this.cameraController.setSwitchFlashMode(this.flashMode);
            }
        }

    }

    /**
     * Unlike initState, this also clears takingPhoto, so a picture that arrives later is not
     * forwarded by onPictureTaken.
     */
    public void resetFocusState() {
        this.takingPhoto = false;
        this.focusState = STATE_IDLE;
        this.takePhotoPending = false;
    }

    public int getDisplayRotation() {
        return this.displayRotation;
    }

    /**
     * adjustPreviewParameters calls this each time the host adjusts the preview parameters.
     */
    public void initState() {
        this.focusState = STATE_IDLE;
        this.takePhotoPending = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity as the context. onCreate runs after onAttach and uses it for
        // loadAnimations and the preferences.
        this.context = activity;
    }

    /**
     * One handler serves all the controls and dispatches by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.take_photo_iv) {
            // The analytics event is logged before the fast-click check, so rejected taps are
            // counted too.
            MobclickAgent.onEvent(this.getActivity(), "photograph_shutter");
            if (!isFastClick()) {
                // With working autofocus, clicks are ignored while a photo is in progress, and a
                // running focus is released and its ring closed before shooting. Without
                // autofocus, the photo is taken at once.
                if (this.autoFocusAvailable && this.autoFocusEnabled) {
                    if (!this.takingPhoto) {
                        if (this.focusState == STATE_FOCUSING) {
                            this.release();
                            this.focusDrawView.finishFocus();
                            AppLog.info("相机对焦", "准备开始拍照，取消对焦");
                        }

                        this.takePhoto();
                    }
                } else {
                    AppLog.info("mAutoFocusAvailable", "mAutoFocusAvailable = false");
                    this.takePhoto();
                }

            }
        } else if (id == R.id.open_album_iv) {
            if (this.getActivity() != null) {
                MobclickAgent.onEvent(this.getActivity(), "photograph_album");
                this.photoCallback.onOpenGallery();
            }
        } else {
            if (id == R.id.flash_toggle_iv) {
                if (!this.getActivity().getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                    Toast.makeText(this.getActivity(), "当前设备没有闪光灯", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Pre-increment, then modulo 2, flips the value between 0 and 1: 0 becomes 1, and
                // 1 becomes 2 % 2 = 0. The result is shown as an icon and sent to the controller.
                this.flashMode = ++this.flashMode % 2;
                int nextFlashModeResId = R.drawable.ic_flash_off_portrait;
                if (this.flashMode == 0) {
                    nextFlashModeResId = R.drawable.ic_flash_off_portrait;
                } else if (this.flashMode == 1) {
                    nextFlashModeResId = R.drawable.ic_flash_on_portrait;
                } else if (this.flashMode == 2) {
                    nextFlashModeResId = R.drawable.ic_flash_auto_portrait;
                }

                this.flashView.setImageResource(nextFlashModeResId);
                if (this.cameraController != null) {
                    this.cameraController.setSwitchFlashMode(this.flashMode);
                }
            } else if (id == R.id.take_pic_cancel) {
                // Hands closing the screen to the callback, then stops the rotation and fade
                // animations.
                this.photoCallback.onClose();
                this.cancelAnimations();
            }

            // The breath-light view toggles the flash the same way as the flash button. On a
            // device without a flash it does nothing, with no toast.
            if (id == R.id.iv_breath_light && this.getActivity().getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                this.flashMode = ++this.flashMode % 2;
                int nextFlashModeResId = R.drawable.ic_flash_off_portrait;
                if (this.flashMode == 0) {
                    nextFlashModeResId = R.drawable.ic_flash_off_portrait;
                } else if (this.flashMode == 1) {
                    nextFlashModeResId = R.drawable.ic_flash_on_portrait;
                } else if (this.flashMode == 2) {
                    nextFlashModeResId = R.drawable.ic_flash_auto_portrait;
                }

                this.flashView.setImageResource(nextFlashModeResId);
                if (this.cameraController != null) {
                    this.cameraController.setSwitchFlashMode(this.flashMode);
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host listener is built before setHost so its callbacks can reach this fragment's
        // fields. focusRect is created before any touch can reach doAnimation.
        this.cameraEventListener = new CameraEventListener(this.getActivity());
        this.setHost(new DefaultCameraHost.Builder(this.cameraEventListener).setEnabled(true).build());
        this.focusRect = new Rect();
        // loadAnimations must come before initOrientationListener, because the listener calls
        // animateRotation, whose cancelAnimations dereferences the animator arrays and the fade
        // animations.
        this.loadAnimations();
        this.initOrientationListener();
        // onAttach has already set context, so it is usable here and in loadAnimations.
        this.preferences = this.context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        // firstLaunch is read once here. onCreateView uses it to hide the tip, and the orientation
        // listener rechecks the stored preference as well.
        this.firstLaunch = this.preferences.getBoolean("mFirstLaunchCamera", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.cameraController = this.getCameraView();
        // The preview callback, and with it the brightness check in onPreviewFrame, is installed
        // only on devices that report a flash.
        if (this.getActivity().getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            this.cameraController.setPreviewCallBack(this);
        }

        this.cameraController.setSupportAutoFocusCallBack(new AutoFocusSupportCallback(this));
        View v = inflater.inflate(R.layout.fm_take_photo, container, false);
        v.findViewById(R.id.camera_right).setOnClickListener(this);
        this.landTipsView = (TextView) v.findViewById(R.id.tv_tips);
        this.portraitTipsView = (TextView) v.findViewById(R.id.tv_portrait_tips);
        // In the teacher package the tips are hidden, and teacherMode stops animateRotation from
        // cross-fading them.
        if ("com.dranetra.teacher".equals(this.getActivity().getPackageName())) {
            this.landTipsView.setVisibility(View.GONE);
            this.portraitTipsView.setVisibility(View.GONE);
            this.teacherMode = true;
        }

        this.takePhotoView = (ImageView) v.findViewById(R.id.take_photo_iv);
        this.shutterView = v.findViewById(R.id.vShutter);
        this.takePhotoView.setOnClickListener(this);
        this.tipView = (ImageView) v.findViewById(R.id.tishiiv);
        // Unboxes the Boolean read in onCreate; the tip stays visible only on the first launch.
        if (!this.firstLaunch) {
            this.tipView.setVisibility(View.INVISIBLE);
        }

        this.albumView = (TextView) v.findViewById(R.id.open_album_iv);
        this.albumView.setOnClickListener(this);
        this.flashView = (ImageView) v.findViewById(R.id.flash_toggle_iv);
        this.flashView.setOnClickListener(this);
        this.breathLightView = (ImageView) v.findViewById(R.id.iv_breath_light);
        this.breathLightView.setOnClickListener(this);
        this.cancelView = (TextView) v.findViewById(R.id.take_pic_cancel);
        this.focusDrawView = (CameraLayerFocusDraw) v.findViewById(R.id.cameraLayerFocusDraw);
        this.focusDrawView.setVisibility(View.INVISIBLE);
        this.cancelView.setOnClickListener(this);
        ((ViewGroup) v.findViewById(R.id.camera)).addView(this.cameraController);
        // Touches on the camera view go to TouchFocusListener together with this fragment.
        this.cameraController.setOnTouchListener(new TouchFocusListener(this));
        // Messages 1 and 2 are posted 1.5 s and 2.5 s after the view is built.
        Message msg = new Message();
        msg.what = 1;
        this.handler.sendMessageDelayed(msg, 1500L);
        Message msg2 = new Message();
        msg2.what = 2;
        this.handler.sendMessageDelayed(msg2, 2500L);
        return v;
    }

    @Override
    public void onDestroy() {
        // Assumes onCreateView has run, since tipView is dereferenced. The camera is released only
        // if it is not already released, the shared cameraParams is cleared, and the orientation
        // listener is disabled so no rotation callback reaches the destroyed fragment.
        super.onDestroy();
        if (this.cameraController != null && !this.cameraController.isReleased()) {
            this.cameraController.releaseCamera();
        }

        if (this.focusDrawView != null) {
            this.focusDrawView.stopFocus();
        }

        this.tipView.setImageBitmap(null);
        cameraParams = null;
        this.orientationListener.disable();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again posts message 7 after 1 s, the same step that onResume
            // schedules.
            this.handler.sendEmptyMessageDelayed(7, 1000L);
        }

    }

    @Override
    public void onPause() {
        // Clearing cameraParams makes applyFocusMode a no-op until adjustPreviewParameters runs
        // again.
        super.onPause();
        this.cameraController.setVisibility(View.INVISIBLE);
        cameraParams = null;
    }

    // Samples the luminance plane at most every 300 ms and shows the breath light when the scene is dark.
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            // lastFrameTime starts at 0, so the first frame is always sampled.
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            if (now - this.lastFrameTime >= 300L) {
                this.lastFrameTime = now;
                Camera.Size size = camera.getParameters().getPreviewSize();
                int light_total = 0;
                int size_total = size.width * size.height;
                float step = (float) size.width / 100.0F;

                int light_average;
                // Walks only the first width*height bytes of the frame, sampling roughly width/100
                // positions per row. The loop stops at the end of the buffer when the frame is
                // shorter than width*height.
                for (int i = 0; i < size_total; ) {
                    light_average = data[i] & 255;
                    light_total += light_average;
                    i = (int) ((float) i + step);
                    if (i >= data.length) {
                        break;
                    }
                }

                int size_average = size_total / 1;
                // The luminance figure is the sampled sum divided by all width*height pixels,
                // then scaled back up by step in float. Because i stays an int, each hop
                // advances by the truncated step. Example: a 1280x720 preview gives step 12.8,
                // hops of 12 and 76800 samples. If every sample is 100, the sum is 7680000,
                // 7680000 / 921600 gives about 8.33, and 8.33 * 12.8 gives 106.
                int averageReal = (int) ((float) light_total / (float) size_average * step);
                // Below 70, the breath light appears only while the controller's flash mode is
                // "off"; with a flash mode set, or in a brighter scene, it is hidden.
                if (averageReal < 70) {
                    if (this.cameraController.getFlashMode().equals("off")) {
                        this.setBreathLight(true);
                    } else {
                        this.setBreathLight(false);
                    }
                } else {
                    this.setBreathLight(false);
                }
            }
        } catch (Exception e) {
            // Any exception while sampling is logged and the frame is skipped, leaving the breath
            // light as it was.
            AppLog.info("CameraContainerFragment", "onPreviewFrame error !");
        }

    }

    @Override
    public void onResume() {
        // Hides the focus ring completely and shows the camera view that onPause hid, then posts
        // message 7 after 1 s.
        super.onResume();
        this.focusDrawView.setVisibility(View.GONE);
        this.cameraController.setVisibility(View.VISIBLE);
        this.handler.sendEmptyMessageDelayed(7, 1000L);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.logDebug("onStart", "onStart");
    }

    static {
        // Sets the focus state constants and lastClickTime before any instance field initializer
        // reads STATE_IDLE.
        STATE_FOCUSING = 0;
        STATE_IDLE = 1;
        STATE_FOCUS_FAILED = 2;
        ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
        DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
        lastClickTime = 0L;
    }

    /**
     * Rounds raw device angles to 90-degree steps and drives animateRotation; it also plays the
     * first-launch tip.
     */
    class DeviceOrientationListener extends OrientationEventListener {
        public DeviceOrientationListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, which is reported when the
            // device lies nearly flat.
            if (orientation != -1) {
                int newOrientation = CameraContainerFragment.this.adjustOrientation(orientation);
                // A change needs both a new 90-degree step and more than 30 degrees of movement
                // from the angle of the last change. From 0, a reading of 50 rounds to 90 and
                // differs by 50, so landscape is animated and 90 and 50 are stored. A later 40
                // rounds to 0 but differs from 50 by only 10, so nothing happens.
                if (newOrientation != CameraContainerFragment.this.displayRotation && Math.abs(orientation - CameraContainerFragment.this.lastOrientation) > 30) {
                    // 90 and 270 are landscape (state 1); 0 and 180 are portrait (state 0).
                    if (newOrientation != 270 && newOrientation != 90) {
                        CameraContainerFragment.this.animateRotation(0);
                    } else {
                        CameraContainerFragment.this.animateRotation(1);
                    }

                    CameraContainerFragment.this.displayRotation = newOrientation;
                    CameraContainerFragment.this.lastOrientation = orientation;
                }

                // The tip fades from alpha 0 to 1 and back, with three repeats, making four cycles
                // of 1 s each. markFirstLaunchDone then stores false, which ends this on later
                // callbacks.
                if (CameraContainerFragment.this.firstLaunch && CameraContainerFragment.this.preferences
                        .getBoolean("mFirstLaunchCamera", true)) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(CameraContainerFragment.this.tipView, "alpha", new float[]{0.0F, 1.0F, 0.0F});
                    anim.setRepeatCount(3);
                    anim.setDuration(1000L);
                    anim.start();
                    CameraContainerFragment.this.markFirstLaunchDone();
                }
            }

        }
    }

    /**
     * Camera host callbacks that read and write the fragment's flash, focus and photo state.
     */
    public class CameraEventListener
            extends DefaultCameraHost {
        public CameraEventListener(Context context) {
            super(context);
        }

        @Override
        public Parameters adjustPreviewParameters(Parameters parameters) {
            String newMode = "off";
            if (CameraContainerFragment.this.flashMode != 0) {
                if (CameraContainerFragment.this.flashMode == 1) {
                    newMode = CameraParamUtil.findFlashMode(parameters, new String[]{"torch", "on"});
                } else if (CameraContainerFragment.this.flashMode == 2) {
                    newMode = CameraParamUtil.findFlashMode(parameters, new String[]{"red-eye", "auto"});
                }
            }

            if (newMode != null) {
                parameters.setFlashMode(newMode);
            }

            // When no focus candidate is found, focusModeSupported is set false; nothing here sets
            // it back to true.
            CameraContainerFragment.this.focusMode = CameraParamUtil.findFocusMode(parameters, new String[]{"continuous-picture", "continuous-video", "auto", "fixed"});
            if (CameraContainerFragment.this.focusMode == null) {
                CameraContainerFragment.this.focusModeSupported = false;
            }

            if (CameraContainerFragment.this.focusMode != null) {
                parameters.setFocusMode(CameraContainerFragment.this.focusMode);
            }

            // The parameters are stored before initState and super, so applyFocusMode can use them
            // from this point.
            CameraContainerFragment.cameraParams = parameters;
            CameraContainerFragment.this.initState();
            return super.adjustPreviewParameters(parameters);
        }

        public CameraContainerFragment getOuterFragment() {
            return CameraContainerFragment.this;
        }

        @Override
        public void onCameraFail(CameraErrorInfo.CameraErrorType errorType) {
            super.onCameraFail(errorType);
            Activity activity = CameraContainerFragment.this.getActivity();
            if (activity != null) {
                if (errorType != null) {
                    CameraContainerFragment.this.photoCallback.onTip(errorType.toString());
                } else {
                    CameraContainerFragment.this.photoCallback.onTip("");
                }

                // The host activity is finished after any camera failure.
                Toast.makeText(activity, "对不起，您暂时不能使用摄像头，请开启权限或者卸载后重装使用!", Toast.LENGTH_LONG).show();
                activity.finish();
            }
        }

        @Override
        public void onPictureTaken(PhotoRequest photoRequest, byte[] data, int photoWidth, int photoHeight) {
            if (CameraContainerFragment.this.photoCallback != null && CameraContainerFragment.this.takingPhoto) {
                CameraContainerFragment.this.photoCallback.onPictureTaken(data, photoWidth, photoHeight);
            }

            CameraContainerFragment.this.takingPhoto = false;
        }

        @Override
        public void onMovingAutoFocusResult(boolean success) {
            if (success) {
                CameraContainerFragment.this.focusDrawView.startFocus(CameraContainerFragment.getFocusRect(CameraContainerFragment.this), 1, false);
                CameraContainerFragment.this.focusState = CameraContainerFragment.STATE_IDLE;
                AppLog.logDebug("OnMovingAutoFocusIsSuccess_isClickTakePhoto", CameraContainerFragment.this.takePhotoPending + "");
                if (CameraContainerFragment.this.takePhotoPending) {
                    CameraContainerFragment.this.scheduleTakePhoto();
                }
            } else if (!success) {
                AppLog.logDebug("OnMovingAutoFocusIsSuccess", success + "");
                CameraContainerFragment.this.focusState = CameraContainerFragment.STATE_FOCUS_FAILED;
                CameraContainerFragment.this.focusDrawView.startFocus(CameraContainerFragment.getFocusRect(CameraContainerFragment.this), 2, true);
                CameraContainerFragment.this.scheduleAutoFocusRetry();
            }

        }

        @Override
        public boolean useFrontFacingCamera() {
            return CameraContainerFragment.this.getArguments().getBoolean("com.commonsware.cwac.camera.demo.USE_FFC");
        }

        @Override
        public void onAutoFocusAvailable() {
            CameraContainerFragment.this.autoFocusAvailable = true;
        }

        @Override
        public void onAutoFocusUnavailable() {
            CameraContainerFragment.this.autoFocusAvailable = false;
        }

        @Override
        public void onFocusUnsupported() {
            CameraContainerFragment.this.applyFocusMode(1);
            CameraContainerFragment.this.focusState = CameraContainerFragment.STATE_IDLE;
            AppLog.logDebug("不能对焦", "不能对焦");
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            super.onAutoFocus(success, camera);
            if (success) {
                CameraContainerFragment.this.focusState = CameraContainerFragment.STATE_IDLE;
                CameraContainerFragment.this.focusFailCount = 0;
                CameraContainerFragment.this.focusDrawView.startFocus(CameraContainerFragment.getFocusRect(CameraContainerFragment.this), 1, false);
                // A photo is scheduled when either takePhotoPending or pendingPhotoRequest is set,
                // and then the camera returns to continuous focus.
                if (CameraContainerFragment.this.takePhotoPending || CameraContainerFragment.this.pendingPhotoRequest) {
                    CameraContainerFragment.this.scheduleTakePhoto();
                }

                CameraContainerFragment.this.applyFocusMode(1);
                AppLog.info("相机对焦", "相机对焦成功");
            } else if (!success) {
                CameraContainerFragment.this.focusState = CameraContainerFragment.STATE_FOCUS_FAILED;
                AppLog.info("相机对焦", "第" + (CameraContainerFragment.this.focusFailCount + 1) + "次，对焦失败");
                CameraContainerFragment.this.focusDrawView.startFocus(CameraContainerFragment.getFocusRect(CameraContainerFragment.this), 2, true);
                ++CameraContainerFragment.this.focusFailCount;
                // The first failure makes the count 1, which posts message 5 for another try after
                // 500 ms. The second failure makes it 2, which resets the count to 0 and switches
                // to continuous mode with no further retry.
                if (CameraContainerFragment.this.focusFailCount < 2) {
                    AppLog.logDebug("mFocusFailConut", CameraContainerFragment.this.focusFailCount + "");
                    AppLog.info("相机对焦", "即将尝试第" + (CameraContainerFragment.this.focusFailCount + 1) + "次对焦");
                    CameraContainerFragment.this.scheduleAutoFocusRetry();
                } else if (CameraContainerFragment.this.focusFailCount == 2) {
                    CameraContainerFragment.this.focusFailCount = 0;
                    CameraContainerFragment.this.applyFocusMode(1);
                    AppLog.info("相机对焦", "对焦失败，停止对焦!");
                }
            }

        }
    }
}
