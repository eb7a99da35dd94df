/*
 * Full-screen capture screen that shows a camera fragment and, above it, a crop fragment for
 * either a taken photo or one picked from the gallery. Camera pictures arrive through
 * onPictureTaken and are handed to PhotoTakenTask on the UI thread. Gallery picks return through
 * onActivityResult, which resolves the file path, checks its type, records its size with
 * setImageInfo and then calls showCropFragment. showCropFragment hides the camera fragment;
 * hideCropFragment reverses this and discards the crop fragment. While the camera is idle,
 * accelerometer shakes trigger a refocus, and sensorActive switches this off from the start of a
 * capture until the crop view closes.
 */
package com.dranetra.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

import unnamed.CropConfirmListener;
import unnamed.CameraInitTask;
import unnamed.PhotoTakenTask;
import com.dranetra.R;
import unnamed.StoragePathUtil;
import unnamed.PhotoCallback;
import unnamed.DensityUtils;

/**
 * 拍照主页面
 */
public class CameraActivity extends FragmentActivity implements SensorEventListener, PhotoCallback {
	/**
	 * Created in onCreate and never replaced; showCropFragment, hideCropFragment and
	 * onSensorChanged all call into it without a null check.
	 */
	private CameraContainerFragment cameraFragment = null;
	private boolean frontCamera;
	private SensorManager sensorManager;
	/**
	 * Gate for shake focus: cleared by onCaptureStarted and set again only by hideCropFragment.
	 */
	private boolean sensorActive = true;
	/**
	 * Fixed name camera_photo.jpg, in the storage data dir when external storage is mounted and in
	 * internal files otherwise, so each session writes to one path.
	 */
	private File photoFile;
	long sensorTime = 0;
	/**
	 * Time in ms of the last accepted accelerometer sample; only accepted samples move it, which
	 * is what spaces refocus checks 500 ms apart.
	 */
	long lastShakeTime = 0;
	private int takePhotoOrientation = 0;
	/**
	 * Overwritten from the return_action extra, so it becomes null when the intent lacks that
	 * extra.
	 */
	private String returnAction = "";
	CropImageFragment cropFragment = null;
	String imagePath;
	/**
	 * Original pixel size of the current image, written by setImageInfo and copied into the crop
	 * arguments; they must be set before showCropFragment, or the previous image's values are
	 * sent.
	 */
	int originImageWidth;
	int originImageHeight;
	FrameLayout cropContainer = null;



	public static String getReturnAction(CameraActivity activity) {
		return activity.returnAction;
	}
	private void showCropFragment(int init_orientation, String imagePath, byte[] imageData, int type) {
// 空文件错误处理
		if(TextUtils.isEmpty(imagePath)) {
			Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("image-path", imagePath);
			bundle.putInt("init_orientation", init_orientation);
			bundle.putInt("type", type);
			bundle.putInt("originImageWidth", originImageWidth);
			bundle.putInt("originImageHeight", originImageHeight);
			bundle.putInt("takePhotoOrientation", cameraFragment.getDisplayRotation());
			cropContainer.setVisibility(View.VISIBLE);
			// An existing crop fragment is reused: its current bundle is updated in place, because
			// an added fragment cannot take a new one through setArguments; only a fragment
			// without arguments gets the fresh bundle.
			if (cropFragment != null) {
				Bundle oldBundle = cropFragment.getArguments();
				if (oldBundle != null) {
					oldBundle.putString("image-path", imagePath);
					oldBundle.putInt("init_orientation", init_orientation);
					oldBundle.putInt("type", type);
					oldBundle.putInt("originImageWidth", originImageWidth);
					oldBundle.putInt("originImageHeight", originImageHeight);
					oldBundle.putInt("takePhotoOrientation", cameraFragment.getDisplayRotation());
				} else {
					cropFragment.setArguments(bundle);
				}
			} else {
				// A new fragment closes back to the camera on retake and reports to the shared
				// cropListener on confirm.
				cropFragment = CropImageFragment.newInstance(bundle);
				cropFragment.setRetakeListener(new CropImageFragment.OnRetakeListener() {
					@Override
					public void onRetake() {
						hideCropFragment();
					}
				});
				cropFragment.setConfirmListener(cropListener);
			}
			cropFragment.reset();
			// Only camera captures carry raw bytes, and their size comes from the current preview
			// size, not from originImageWidth and originImageHeight.
			if (type == 1) {
				Camera.Size size = cameraFragment.getPreviewSize();
				cropFragment.setImageData(this, imageData, size.width, size.height);
			}
			try {
				// Either way the flash is reset and the camera hidden; an added fragment is just
				// shown again, otherwise it is added to the crop container.
				// commitAllowingStateLoss lets the switch go through after state saving, and any
				// failure is only printed.
				if (cropFragment.isAdded()) {
					cameraFragment.resetFlash();
					getSupportFragmentManager().beginTransaction().show(cropFragment).hide(cameraFragment).commitAllowingStateLoss();
				} else {
					cameraFragment.resetFlash();
					getSupportFragmentManager().beginTransaction().add(R.id.fl_crop_image, cropFragment).hide(cameraFragment).commitAllowingStateLoss();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void showCropFragmentFor(CameraActivity activity, int init_orientation, String imagePath, byte[] imageData, int type) {
		activity.showCropFragment(init_orientation, imagePath, imageData, type);
	}

	public static void setImageInfoFor(CameraActivity activity, String imagePath, int originImageWidth, int originImageHeight) {
		activity.setImageInfo(imagePath, originImageWidth, originImageHeight);
	}
	private void setImageInfo(String imagePath, int originImageWidth, int originImageHeight) {
		this.imagePath = imagePath;
		this.originImageWidth = originImageWidth;
		this.originImageHeight = originImageHeight;
	}

	public static void hideCropFragmentFor(CameraActivity activity) {
		activity.hideCropFragment();
	}

	public static File getPhotoFile(CameraActivity activity) {
		return activity.photoFile;
	}

	public static int getTakePhotoOrientation(CameraActivity activity) {
		return activity.takePhotoOrientation;
	}
	/**
	 * Removes the crop fragment instead of hiding it and drops the reference, so the next
	 * showCropFragment builds a new one; then the camera shows again, shake focus resumes and
	 * focus state resets.
	 */
	private void hideCropFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (cropContainer != null) {
			cropContainer.setVisibility(View.GONE);
		}
		if (cropFragment != null) {
			cropFragment.reset();
			ft.remove(cropFragment);
			cropFragment = null;
		}
		ft.show(cameraFragment).commitAllowingStateLoss();
		sensorActive = true;
		cameraFragment.resetFocusState();
	}

	/**
	 * Built during field initialization, before onCreate, with this activity; every crop fragment
	 * created here shares it.
	 */
	CropImageFragment.OnConfirmListener cropListener = new CropConfirmListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		sensorManager =(SensorManager)getSystemService(SENSOR_SERVICE);
		Intent intent = getIntent();
		if(intent != null) {
			returnAction = intent.getStringExtra("return_action");
		}
		setContentView(R.layout.activity_camera);
		dataUri = getIntent().getData();
		cropContainer = (FrameLayout) findViewById(R.id.fl_crop_image);
		// Without the frontCamera extra the back camera is used.
		frontCamera = getIntent().getBooleanExtra("frontCamera", false);
		try {
			cameraFragment = CameraContainerFragment.newInstance(frontCamera);
			float unitFloat = DensityUtils.dpToPx(30);
			cameraFragment.setFocusRadius(unitFloat);
		} catch (Exception e) {
			finish();
		}
		// The photo callback is set right after adding, so capture, gallery and close events from
		// the fragment reach this activity.
		getSupportFragmentManager().beginTransaction().add(R.id.fl_camera_container, cameraFragment).commitAllowingStateLoss();
		cameraFragment.setPhotoCallback(this);

		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			photoFile = new File(StoragePathUtil.getDataDir(), "camera_photo.jpg");
		} else {
			photoFile = new File(getFilesDir(), "camera_photo.jpg");
		}

		// CameraInitTask runs on its own thread, and onCreate returns without waiting for it.
		Thread initThread = new Thread(new CameraInitTask(this));
		initThread.start();

	}

	/**
	 * Neither this nor onSaveInstanceState calls super, so nothing of this activity's views or
	 * fragments is written to or restored from the bundle.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Shake focus runs only while the camera fragment reports no movement and sensorActive is
		// set; other sensor types are ignored.
		if(cameraFragment.isNotMoving() && sensorActive) {
			switch (event.sensor.getType()) {
				case Sensor.TYPE_ACCELEROMETER:
					sensorTime = System.currentTimeMillis();
		        /*
		         * 由于重力感应可能会连续监听到多次数据，所以对此点进行延时，此处默认为0.5秒
		         */
					if ((sensorTime - lastShakeTime) > 500) {
						// Samples within 500 ms of the last accepted one are dropped, and only
						// accepted samples update the last readings, so each delta spans at least
						// half a second.
						lastShakeTime = sensorTime;
						//获得x, y, z坐标
						float x = event.values[0];
						float y = event.values[1];
						float z = event.values[2];
						float deltaX = x - lastX;
						float deltaY = y - lastY;
						float deltaZ = z - lastZ;
						lastX = x;
						lastY = y;
						lastZ = z;
						// Speed is the length of the change vector: deltas 0.5, 0.5, 0.2 give the
						// root of 0.54, about 0.73, enough to refocus, while 0.4, 0.5, 0.2 give
						// about 0.67 and do not. The last readings start at 0, so the first
						// accepted sample, carrying gravity of about 9.8, passes.
						double speed = Math.pow(Math.abs(deltaX * deltaX) + Math.abs(deltaY * deltaY) + Math.abs(deltaZ * deltaZ), 0.5);
						//达到阈值
						if (speed >= 0.7) {
							//在摇一摇完成后进行的工作
							cameraFragment.touchFocus(0, 0, 1);
						}
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Last accepted accelerometer reading per axis; starts at 0 and is updated only in
	 * onSensorChanged.
	 */
	float lastX=0;
	float lastY=0;
	float lastZ=0;

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("CameraActivity");
		super.onResume();
		MobclickAgent.onResume(this);
		// Registered here and unregistered in onPause, so shakes are sampled only while the
		// activity is in the foreground.
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(this, sensor, sensorManager.SENSOR_DELAY_UI);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("CameraActivity");
		super.onPause();
		MobclickAgent.onPause(this);
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onDestroy() {
		ImageCheck.getInstance().freeSkewDetection();
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Set after super.finish so the fade-out applies to this closing.
		overridePendingTransition(0, R.anim.fade_out);
	}

	@Override
	public void onTip(String tip) {

	}

	/**
	 * Request code of the gallery pick, matched in onActivityResult.
	 */
	private final int REQUEST_CODE_IN_SEARCH = 0x66;
	Uri dataUri;


	@Override
	public void onCaptureStarted() {
		// Disables shake focus from capture start until hideCropFragment turns it back on.
		sensorActive = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE_IN_SEARCH:
				if(resultCode == RESULT_OK) {
					Uri pickedUri = data.getData();
					if(pickedUri != null) {
						String imgPath  = null;
						// The path comes from the DATA column; if the query returns null or
						// reading the column throws, the URI's own path is used. A cancelled pick
						// does nothing.
						String[] proj = new String[]{MediaStore.Images.Media.DATA};
						Cursor cursor = getContentResolver().query(pickedUri, proj, null, null, null);
						if(cursor != null) {
							try {
								cursor.moveToFirst();
								imgPath = cursor.getString(cursor.getColumnIndex(proj[0]));
							} catch (Exception e) {
								imgPath = pickedUri.getPath();
							} finally {
								cursor.close();
							}
						} else {
							imgPath = pickedUri.getPath();
						}
						// Paths containing dranetra/crop/ are rejected, as is anything not ending
						// in .jpg, .jpeg or .png after lower-casing, so IMG.JPG passes. A null
						// path skips both checks and setImageInfo and reaches showCropFragment,
						// which then shows only its empty-path toast.
						if(imgPath != null && imgPath.toLowerCase().contains("dranetra/crop/")) {
							Toast.makeText(this, "很遗憾，不支持该图像格式！", Toast.LENGTH_SHORT).show();
						} else {
							if(imgPath != null && !imgPath.toLowerCase().endsWith(".jpg") && !imgPath.toLowerCase().endsWith(".jpeg") && !imgPath.toLowerCase().endsWith(".png")) {
								Toast.makeText(this, "很遗憾，不支持该图像格式！", Toast.LENGTH_SHORT).show();
							} else {
								if(imgPath != null) {
									BitmapFactory.Options opts = new BitmapFactory.Options();
									// A bounds-only decode reads width and height without
									// allocating pixels; when decoding fails both are -1, and
									// those values are stored.
									opts.inJustDecodeBounds = true;
									BitmapFactory.decodeFile(imgPath, opts);
									// 原始图像的宽高
									setImageInfo(imgPath, opts.outWidth, opts.outHeight);
								}
								// Gallery images go to cropping with orientation 0, no raw bytes
								// and type 0.
								showCropFragment(0, imgPath, null, 0);
							}
						}
					} else {
						Toast.makeText(this, "很抱歉，当前机型尚不支持相册选图功能！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/** 打开相册选图 */
	@Override
	public void onOpenGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// A matching gallery activity is looked up before starting; each of the three failure
		// paths shows the same toast.
		ResolveInfo info = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if(info != null) {
			try {
				startActivityForResult(intent, REQUEST_CODE_IN_SEARCH);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "你的系统里没有图库，请使用拍照提问~~", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(this, "你的系统里没有图库，请使用拍照提问~~", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "你的系统里没有图库，请使用拍照提问~~", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPictureTaken(byte[] data, int init_orientation, int camera) {
		if (data != null) {
			// Null data is dropped; otherwise PhotoTakenTask runs on the UI thread, at once if
			// already there, posted if not.
			runOnUiThread(new PhotoTakenTask(this, init_orientation, camera, data));
		}
	}

	@Override
	public void onClose() {
		// Reports result code 100010 to the caller before closing.
		setResult(100010);
		finish();
	}
}
