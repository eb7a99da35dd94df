/*
 * Receives coordinates from a digital pen service, draws them into a CurrentPageView, and hands
 * each finished stroke to a caller-supplied callback as Base64 bytes. The constructor records the
 * screen size. initView must run before any pen events arrive, because the stream listener uses
 * currentPageView without a null check. onCreate binds the pen service and attaches both
 * listeners. onResume and onPause register and unregister the pen. On pen-up the stroke is posted
 * to sendmHandler, which calls sendPenData to encode it and pass it to mPenPTCallback.
 */
package com.minobex.digitalpen.demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.Base64;
import com.minobex.digitalpen.connect.OnPenConnectListener;
import com.minobex.digitalpen.connect.OnPenStreamListener;
import com.minobex.digitalpen.connect.PenServiceManager;

import de.greenrobot.event.EventBus;

import unnamed.ByteArrayHolder;
import unnamed.FileLogger;

public class Pen101DrawActivity {

	private static final String TAG = "Pen101DemoActivity";
	/** 블루투스 주소. */
	protected static String m_curBtAddress = null;
	CurrentPageView currentPageView;
	private Bitmap mBitmap;
	/**
	 * Receives the Base64 stroke bytes built in sendPenData; it stays null until setPenPTCallback
	 * is called.
	 */
	private PenPTCallback mPenPTCallback = null;

	public void setPenPTCallback(PenPTCallback callback) {
		this.mPenPTCallback = callback;
	}

	/** 펜정보를 전송하기 위한 interface */
	public interface PenPTCallback {
		/**
		 * Called once per stroke with the NO_WRAP Base64 encoding of Stroke.toBytes().
		 */
		void sendData(byte[] data);
	}

	/** Pen서비스 설치 여부. */
	protected boolean m_serviceStarted = false;
	/** Pen Data를 관리하는 라이브러리. */
	PenServiceManager mPenServiceManager;
	/** Pen 상태 정보. */
	private String mPenStatusStr;

	private TouchImageView mImageView = null;
	Context mContext = null;
	String packageName = null;
	boolean isUserPen = false;
	/**
	 * The context is cast to Activity to read the package name, so a plain non-Activity Context
	 * fails here. m_serviceStarted is set to true no matter what happens later in onCreate.
	 */
	public Pen101DrawActivity(Context ctx, boolean isUserPen) {
		mContext = ctx;
		// Full display pixel width and height become the size of the drawing bitmap and of
		// CurrentPageView in initView.
		Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int scrWidth = display.getWidth();
		int scrHeight = display.getHeight();
		this.isUserPen = isUserPen;
		// onCreate compares this name to decide whether a pen service is created at all.
		packageName = ((Activity)mContext).getApplication().getApplicationContext().getPackageName();
		mWidth = scrWidth;
		mHeight = scrHeight;
		m_serviceStarted = true;
		currentTimeStartPoint = System.currentTimeMillis();
	}

	/** 펜정보를 수신한다. */
	OnPenStreamListener mOnPenStreamListener = new OnPenStreamListener() {

		// The page is switched to the point's section before the point is added, so points land in
		// the section they belong to.
		@Override
		public int onCoord(long lNotePageId, long lSectionId, short xCoord,
				short yCoord, int nForce) {
			currentPageView.setCurrentPageData(lSectionId);
			currentPageView.addPoint(xCoord, yCoord, lSectionId);
			return 0;
		}

		@Override
		public int onDisconnected() {
			Log.d(TAG, "onDisconnected] Enter");
			FileLogger.getInstance().write(TAG, "pen onDisconnected ok :");
			return 0;
		}

		@Override
		public int onMemoryFillLevel(int nPercent) {
			FileLogger.getInstance().write(TAG,
					"pen onMemoryFillLevel ok :" + nPercent);
			Log.d(TAG, "onMemoryFillLevel] percent : " + nPercent);
			return 0;
		}

		@Override
		public int onNewSession(long nTimeStamp, int nVid, int nPid, String penSerial,
				int swVersion) {
			FileLogger.getInstance().write(TAG, "pen onNewSession ok :");
			Log.d(TAG, "onNewSession] nTimeStamp : " + nTimeStamp + ", nVid : "
					+ nVid + ", nPid :" + nPid+",penSerial:"+penSerial+"--swver:"+swVersion);
			return 0;
		}

		@Override
		public int onNoCoord(int nEventType) {
			Log.d(TAG, "onNoCoord] m_nEventType : " + nEventType);
			FileLogger.getInstance().write(TAG,
					"pen onNoCoord ok :" + nEventType);
			return 0;
		}

		@Override
		public int onPendown() {
			currentPageView.penDown();
			return 0;
		}

		// penUp closes the stroke before getCurrentStroke reads it; reversing the two calls would
		// send a stroke that is still open.
		@Override
		public int onPenup() {
			FileLogger.getInstance().write(TAG, "pen up ok 1");
			FileLogger.getInstance().write(TAG, "pen up ok 2");
			currentPageView.penUp();
			sendPenUp(currentPageView.getCurrentStroke());
			FileLogger.getInstance().write(TAG, "pen up ok 3");
			return 0;
		}

		@Override
		public int onRemainBattery(int percent) {
			FileLogger.getInstance().write(TAG,
					"pen onRemainBattery ok :" + percent);
			Log.d(TAG, "onRemainBattery] Percent : " + percent);
			return 0;
		}

		@Override
		public int onSoundStatus(byte status, byte battery) {
			FileLogger.getInstance().write(
					TAG,
					"pen onSoundStatus ok :" + status + "  "
							+ battery);
			return 0;
		}
	};

	/**
	 * Both a failed and a successful connection only trigger updateUIState, which has an empty
	 * body.
	 */
	OnPenConnectListener mOnPenConnectListener = new OnPenConnectListener() {

		@Override
		public void onConnectFailed(int nErrReason) {
			updateUIState();
		}

		@Override
		public void onConnected(int penType) {
			updateUIState();
		}

		@Override
		public void onPenServiceStarted() {
		}

	};

	/**
	 * The service is created only when isUserPen is true and the package name matches the fixed
	 * value. Otherwise mPenServiceManager stays null, so onResume and onPause take their logging
	 * branches and onDestroy skips the unbind. If create returns null, a toast is shown and
	 * nothing is bound.
	 */
	public void onCreate() {
		if (isUserPen&&packageName.equals("com.dranetra.teacher")) {
			mPenServiceManager = PenServiceManager
					.create(MyLicense.getBytes());
			if (mPenServiceManager == null) {
				Toast.makeText(mContext, "验证失败！", 0).show();
				FileLogger.getInstance()
						.write(TAG, "pen start err");
				return;
			}
			FileLogger.getInstance().write(TAG, "pen start ok");
			mPenServiceManager.bindService();
			mPenServiceManager.setOnPenConnectListener(mOnPenConnectListener);
			mPenServiceManager.setOnPenStreamListener(mOnPenStreamListener);
			FileLogger.getInstance().write(TAG, "pen bindservice ok");
		}
	}
	int mWidth;
	int mHeight;
/**
 * Set once in the constructor from the wall clock; nothing in this class reads it afterwards.
 */
public long currentTimeStartPoint;
	/**
	 * onResume시 실행. 펜 등록.
	 */

	public void onResume() {
		// When isUserPen is false the pen is never registered, even if a service exists.
		if (isUserPen) {
			Log.e(TAG, "[ADP601:AIDL] onResume()");

			if (mPenServiceManager != null) {
				mPenServiceManager.registPen();
				FileLogger.getInstance().write(TAG, "pen registPen ok");
			} else {
				FileLogger.getInstance().write(TAG, "pen registPen err");
			}
			updateUIState();
		}
	}

	/**
	 * onPause시 실행. 펜 등록 해제.
	 */
	public void onPause() {
		if (isUserPen) {
			Log.e(TAG, "[ADP601:AIDL] onPause()");

			if (mPenServiceManager != null) {
				mPenServiceManager.unRegistPen();

				FileLogger.getInstance().write(TAG, "pen unRegistPen ok");
			} else {
				FileLogger.getInstance().write(TAG, "pen unRegistPen err");
			}
		}
	}

	public void updateUIState() {
	}

	public int getPlayState() {
		// Returns -1 while initView has not yet created the page view.
		return currentPageView != null ? currentPageView.getPlayState() : -1;
	}

	public void stopPlay() {
		currentPageView.stopPlay();
	}

	public void countinuePlay() {
		currentPageView.countinuePlay();
	}

	/**
	 * Drawing runs on a new background thread. The null and empty checks happen inside that
	 * thread, so an empty stroke starts a thread that returns at once.
	 */
	public void paintTread(final Stroke stroke) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (currentPageView == null || stroke.size() == 0) {
					return;
				}
				currentPageView.drawStoke(stroke);
			}
		}).start();
	}

	/**
	 * Registering makes the two onEventMainThread overloads receive posted PenChatData and
	 * ByteArrayHolder events on the main thread.
	 */
	public void bindEvenBus() {
		EventBus.getDefault().register(this);
	}

	public void unbindEvenBus() {
		EventBus.getDefault().unregister(this);
	}
 
	public void initPendata(long sectionId) {
		if (currentPageView != null)
			currentPageView.initPendata(sectionId);
	}

	public Paint getPaint() {
		return currentPageView != null ? currentPageView.getPaint() : null;
	}

	public void doRecords() {
		currentPageView.doRecord();
	}

	public void doStopRecords() {
		currentPageView.stopRecord();
	}

	public void doPlay(final String voicePath,final String videoUrl) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				currentPageView.doplay(voicePath,videoUrl);
			}
		}).start();
	}

	public boolean getSaveFileTag() {
		return currentPageView.getSaveFileTag();
	}

	public void doPause() {
		if (currentPageView != null) {
			currentPageView.doPause();
		}
	}

	public CurrentPageView getCurrentPageView() {
		return currentPageView;
	}

	public void onlyDelStrok() {
		if (currentPageView != null) {
			currentPageView.onlyDelStrok();
		}
	}

	/**
	 * Returns null when no page view exists; otherwise it returns the byte[] result of
	 * CurrentPageView.delStrok.
	 */
	public byte[] delStrok() {
		if (currentPageView != null) {
			return currentPageView.delStrok();
		}
		return null;
	}

	/**
	 * Unlike setOtherMsgCallback below, this one does not check for null, so it needs initView to
	 * have run.
	 */
	public void setOtherCallback(CurrentPageView.OtherMsgCallback callback) {
		currentPageView.setOtherMsgCallback(callback);
	}
	public void setOtherMsgCallback(CurrentPageView.OtherMsgCallback callback) {
		if (currentPageView != null) {
			currentPageView.setOtherMsgCallback(callback);
		}
	}

	/**
	 * The manager is set to null after unbinding, and the bitmap after recycling, so a second call
	 * does nothing.
	 */
	public void onDestroy() {
		if (mPenServiceManager != null) {
			mPenServiceManager.unbindService();
			mPenServiceManager = null;
		}
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	/**
	 * Stamps the chat data with the page view's current time before its bytes are saved, so the
	 * saved record carries its playback position.
	 */
	public synchronized void onEventMainThread(PenChatData chatData) {

		if (chatData != null) {
			chatData.setTime(currentPageView.getCurrentTime());
			currentPageView.saveToFile(chatData.toBytes());
		}

	}

	public synchronized void onEventMainThread(ByteArrayHolder holder) {
		if (holder.data != null && holder.data.length >= 1) {
			if (currentPageView != null) {
			}
		}

	}

	/**
	 * A Handler created with no arguments posts to the looper of the thread that built this
	 * object. The encoding and callback therefore run there later, not inside the pen listener
	 * call.
	 */
	public void sendPenUp(Stroke stroke) {
		Message msg = new Message();
		msg.obj = stroke;
		sendmHandler.sendMessage(msg);
		FileLogger.getInstance().write(TAG, "sendPenUp ok:");
	}
	/**
	 * The blank ARGB_8888 bitmap has the same screen size as CurrentPageView and is shown in the
	 * image view. Zoom is limited to a range of 1 to 10.
	 */
	public void initView(TouchImageView imageView,TextView strokeInfo) {

		mImageView = imageView;
		mImageView.getDrawingCache(true);
		currentPageView = new CurrentPageView(mWidth, mHeight, mImageView);
		mBitmap = Bitmap.createBitmap(mWidth,mHeight, Bitmap.Config.ARGB_8888);
		mImageView.setImageBitmap(mBitmap);
		mImageView.setMaxZoom(10);
		mImageView.setMinZoom(1);
	}
	Handler sendmHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			sendPenData(msg);
		}
	};

	/**
	 * Returns without a callback if the stroke or its bytes are null. NO_WRAP means the output has
	 * no line breaks, and every 3 input bytes become 4 output bytes with padding. For example, 10
	 * stroke bytes encode to 16 bytes.
	 */
	final void sendPenData(Message msg) {
		Stroke stroke = (Stroke) msg.obj;
		FileLogger.getInstance().write(TAG, "sendPenData start:");
		
		FileLogger.getInstance().write(TAG, "sendPenData 1 ok:");
		if (stroke == null || stroke.toBytes() == null) {
			return;
		}
		byte[] bytes = stroke.toBytes();
		byte[] target = new byte[bytes.length];
		System.arraycopy(bytes, 0, target, 0, bytes.length);
		target = Base64.encode(target, Base64.NO_WRAP);
		// mPenPTCallback must have been set by this point, or this line throws.
		mPenPTCallback.sendData(target);
	}

}
