/*
 * Keeps a digital pen's strokes per page and renders the current page into a bitmap shown in a
 * TouchImageView. Live input runs penDown, then addPoint for each point, then penUp. The points
 * feed a StreamingController path and build a Stroke, which is added to the current page and,
 * while recording (from doRecord until stopRecord), saved as bytes under a random UUID file name.
 * Playback through doplay creates a PenPlayer whose callbacks turn messages into strokes or
 * deletions and pass other messages and progress to the OtherMsgCallback. Page switches repaint
 * the bitmap from that page's strokes, and invalidate posts drawBitmap to the Handler so each view
 * update runs on the Looper thread that built this object.
 */
package com.minobex.digitalpen.demo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;

import com.minobex.digitalpen.Serial.CinMessage;
import com.minobex.digitalpen.demo.scan.PenPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.FileLogger;

/**
 * 当前页面管理类
 *
 */
public class CurrentPageView {
	private final String TAG = "CurrentPageView";
	
	/**
	 * Receives what the stroke handling does not consume: other message types during play
	 * (outMessage) or seek (seekData), the seek's clear and finish events, play progress, and the
	 * start of playback.
	 */
	public interface OtherMsgCallback {
		void outMessage(CinMessage msg);
		void seekData(CinMessage msg);
		void clear();
		void currentProgress(long progress, long totalProgress);
		void finish();
		void playStart();
	}
	
	OtherMsgCallback mOtherMsgCallback;
	
	/**
	 * A zero delay means drawBitmap runs as soon as the handler reaches the posted task.
	 */
	private final long INVALIDATE_PERIOD = 0;
	
	/**当前页的画笔数据*/
	PageData currentPageDat = null;

	private String minuteFileName;

	private int minuteFileNameTAG;

	// 当前页的id
	long currenPageID;
	/**
	 * Maps a page id to that page's strokes; newPageData adds entries on first use and clearData
	 * empties the map.
	 */
	HashMap<Long, PageData> pageDatas = new HashMap<Long, PageData>();
	TouchImageView mImageView = null;
	StreamingController mStreamingController = null;

	int mWidth;
	int mHeight;
	Bitmap mBitmap;

	/**
	 * A Handler built with no arguments binds to the Looper of the constructing thread, so this
	 * object must be created on a thread that has one.
	 */
	private Handler mHandler;
	{
		mHandler = new Handler();
	}

	PaintDataSaveFile paintDataSaveFile = new PaintDataSaveFile(null);

	/**
	 * Start time of the current recording or playback; penUp and delStrok stamp it onto saved
	 * records, and drawCache measures replay delays from it.
	 */
	private long currentTime = System.currentTimeMillis();

	/**
	 * Stays null until the first penDown, so addPoint before that only draws and records no point.
	 */
	private Stroke currentStroke = null;

	private String fileSaveName = null;

	public boolean saveFileTag = false;

	public boolean isPlayTag = false;

	public int MAX_CACHE_DEL_SIZE = 30;

	PenPlayer penPlayer = null;

	/**
	 * The bitmap and the streaming controller share the given size; each instance gets its own
	 * UUID as the name of its recording file.
	 */
	public CurrentPageView(int width, int height,
			TouchImageView imageView) {
		mWidth = width;
		mHeight = height;
		mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

		mStreamingController = new StreamingController(mWidth, mHeight);
		this.mImageView = imageView;
		imageView.getDrawingCache(false);
		imageView.setImageBitmap(mBitmap);
		imageView.setMaxZoom(10f);
		imageView.setMinZoom(1f);
	
		fileSaveName = this.getFileNameUUID();
	}

	private void drawData() {
		if (currentPageDat != null) {
			currentPageDat.drawMe(mStreamingController);
		}
	}

	private String getFileNameUUID() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * Switches pages without touching the path or bitmap, so a seek can add many strokes and
	 * repaint once at the end; it does nothing only when the page is already current and its data
	 * exists.
	 */
	private void setCurrentPageDataWithoutRedraw(long pageId) {

		if (pageId == currenPageID && currentPageDat != null) {
			return;
		} else {
			currenPageID = pageId;
			currentPageDat = pageDatas.get(pageId);
			if (currentPageDat == null) {
				currentPageDat = newPageData(pageId);
			}

			return;
		}
	}

	/**
	 * The page address is overwritten on every point, so a stroke keeps the page of its last
	 * point.
	 */
	public void addPoint(short x, short y, long pageId) {
		if (currentStroke != null) {
			currentStroke.setPageAddress(pageId);
		}

		
		// The point reaches the drawing path even when no stroke is open.
		mStreamingController.addCoordinate(x, y, 0, pageId);
		if (currentStroke != null) {
			FileLogger.getInstance().write(TAG, "penadd:startX:" + x);
			currentStroke.AddPoint(x, y);
		}
		invalidate(false);
	}

	/**
	 * 添加单个笔迹
	 */
	public synchronized void addStoke(Stroke stroke) {

		setCurrentPageDataWithoutRedraw(stroke.getPageAddress());
		currentPageDat.add(stroke);

	}

	public void clearData() {
		currentPageDat = null;
		currenPageID = 12;
		pageDatas.clear();
	}

	public void countinuePlay() {
		penPlayer.continuePlay();
	}

	/**
	 * Acts only while recording and the page has strokes: it removes the last stroke, repaints the
	 * page, saves a delete record stamped with currentTime and returns its bytes; otherwise it
	 * returns null.
	 */
	public byte[] delStrok() {
		if (currentPageDat != null
				&& currentPageDat.getStrokes() != null) {

			if (saveFileTag && currentPageDat.getStrokes().size() > 0) {
				currentPageDat.delLast();
				if(currentPageDat != null)
				setCurrentPageData(currenPageID, currentPageDat);

				PenDelData delData = new PenDelData();
				delData.setTime(currentTime);
				saveToFile(delData.toBytes());
				
				return delData.toBytes();
			}
			return null;
		}
		return null;
	}

	public void doPause() {
		if (penPlayer != null) {
			penPlayer.doPause();
		}
	}

	/**
	 * Starts a new recording: it empties the save file and restarts the clock that later records
	 * are stamped with.
	 */
	public void doRecord() {
		saveFileTag = true;
		currentTime = System.currentTimeMillis();
		minuteFileNameTAG = 0;
		minuteFileName = null;
		paintDataSaveFile.clearFile();
	}

	public void doplay(String filePath, String taskName) {

		currentTime = System.currentTimeMillis();
		isPlayTag = true;
		drawdo(filePath, taskName);

	}

	/**
	 * The path and paint are read under the StreamingController class lock, then the path is drawn
	 * over the bitmap's existing pixels.
	 */
	public synchronized void drawBitmap() {
		Path path = null;
		Paint paint = null;
		synchronized (StreamingController.class) {
			path = mStreamingController.getPath();
			paint = mStreamingController.getPaint();
		}
		if (mBitmap != null) {
			mImageView.setImageBitmap(mBitmap);
		}

		if (mBitmap != null) {
			Canvas canvas = new Canvas(mBitmap);

			canvas.drawPath(path, paint);
			mImageView.invalidate();
		}
	}

	/**
	 * Replays the saved file in real time until a read comes back empty or playback stops; a batch
	 * whose first message or its body is null is skipped and the next batch is read.
	 */
	public void drawCache() {
		PageData pageData = new PageData();
		while (isPlayTag) {

			FileLogger.getInstance().write(TAG, "pen getMessage: start");
			List<CinMessage> cinMessages = paintDataSaveFile.getMessage();
			FileLogger.getInstance().write(TAG, "pen getMessage: ok");

			if (cinMessages == null || cinMessages.size() == 0) {
				FileLogger.getInstance().write(TAG, "read: list null");
				FileLogger.getInstance().write(TAG, "pen read: ok");
				if (pageData.getStrokes() != null) {
					FileLogger.getInstance().write(TAG, "PageData size:" + pageData.getStrokes().size());
				} else {
					FileLogger.getInstance().write(TAG, "PageData size:0");
				}
				break;
			}

			if (cinMessages.get(0) == null
					|| cinMessages.get(0).getBodys() == null) {
				FileLogger.getInstance().write(TAG, "read penUp: null");
				continue;
			}
			for (CinMessage cinMessage : cinMessages) {
				
				FileLogger.getInstance().write(TAG, "cinmessage start");
				Stroke stroke = new Stroke();
				stroke.makeStock(cinMessage);
				pageData.add(stroke);
				try {
					// Waits until the stroke's time is reached: if getTime() gives 5000 and 3000
					// ms have passed since currentTime, it sleeps 2000 ms, and if the time has
					// passed it draws at once.
					long lastTime = stroke.getTime()
							- (System.currentTimeMillis() - currentTime);
					if (lastTime > 0) {
						Thread.sleep(lastTime);
					}
					// Stopping playback during the wait ends the replay before the stroke is
					// drawn.
					if (!isPlayTag) {
						return;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				drawStoke(stroke);
			}
		}

	}

	/**
	 * Replaces the bitmap with a new blank one of the same size and resets the path, so earlier
	 * drawing is gone from the view.
	 */
	public synchronized void drawClear() {

		try {
			if (mBitmap != null && mBitmap.isRecycled()) {
				mBitmap.recycle();
				mBitmap = null;
			}
		} catch (Exception e) {
			mBitmap = null;
		}

		System.gc();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Path path = mStreamingController.getPath();
		path.reset();
		mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

		synchronized (TouchImageView.class) {
			mImageView.setImageBitmap(mBitmap);
			mImageView.invalidate();
		}

	}

	public synchronized void drawStoke(Stroke stroke) {

		FileLogger.getInstance().write(TAG, "draw stor: address:" + stroke.getPageAddress());
		// Setting a page id that differs from the stroke's forces setCurrentPageData to repaint
		// the page, unless the stroke's page address is itself -21.
		currenPageID = -21;
		setCurrentPageData(stroke.getPageAddress());
		currentPageDat.add(stroke);
		mStreamingController.penDown();
		stroke.drawMe(mStreamingController);
		mStreamingController.penUp();
		invalidate(false);
	}

	/**
	 * Each call creates a new PenPlayer with a seek callback and a play callback; strokes are
	 * drawn with a 50 ms pause between them.
	 */
	public void drawdo(String filePath, String taskName) {
		final PageData pageData = new PageData();
		penPlayer = new PenPlayer(filePath, taskName);
		setSeekCallBack(penPlayer);
		penPlayer.setPlayMessaggeInterface(new PenPlayer.PlayMessaggeInterface() {

			@Override
			public void outMessage(List<CinMessage> cinMessages) {
				if (cinMessages.get(0) == null
						|| cinMessages.get(0).getBodys() == null) {
					FileLogger.getInstance().write(TAG, "read penUp: null");
				} else {
					for (CinMessage cinMessage : cinMessages) {
						FileLogger.getInstance().write(TAG, "cinmessage start");
						int type = BasePenData.getType(cinMessage);
						if (type == BasePenData.sub_stroke) {
							Stroke stroke = new Stroke();
							stroke.makeStock(cinMessage);
							pageData.add(stroke);
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							drawStoke(stroke);
						} else if (type == BasePenData.sub_del) {
							// Delete records in playback remove the last stroke without writing
							// anything back to the file.
							onlyDelStrok();
						} else {
							if(mOtherMsgCallback != null)
							mOtherMsgCallback.outMessage(cinMessage);
						}
					}

				}
			}
			@Override
			public void currentProgress(long time, long total) {
				if (mOtherMsgCallback != null) {
					mOtherMsgCallback.currentProgress(time, total);
				}
			}

		});

		penPlayer.doPlay(1);
		if (mOtherMsgCallback != null) {
			mOtherMsgCallback.playStart();
		}

	}

	public PageData getCurrData() {
		return currentPageDat;
	}

	public Stroke getCurrentStroke() {
		return currentStroke;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public String getFileSaveName() {
		return this.fileSaveName;
	}

	public Paint getPaint() {
		if (mStreamingController != null) {
			return mStreamingController.getPaint();
		}
		return null;
	}

	/**
	 * Returns -1 when no player has been created yet.
	 */
	public int getPlayState() {
		if (penPlayer == null) {
			return -1;
		}

		return penPlayer.getPlayState();
	}

	public boolean getSaveFileTag() {
		return saveFileTag;
	}

	public StreamingController getStreamingController() {
		return mStreamingController;
	}

	public void initPendata(long time) {
		if (penPlayer != null) {
			penPlayer.initPendata(time);
		}
	}

	public void invalidate(boolean force) {
		// Posting to the handler lets any thread call this while the bitmap and view are updated
		// on the handler's thread.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				drawBitmap();
			}
		}, INVALIDATE_PERIOD);
	}

	/**
	 * The new page also becomes the current page.
	 */
	public PageData newPageData(long pageID) {
		currentPageDat = new PageData();
		currenPageID = pageID;
		pageDatas.put(currenPageID, currentPageDat);
		return currentPageDat;
	}

	/**
	 * Unlike delStrok, this needs no active recording and saves nothing. It expects a current page
	 * to exist.
	 */
	public void onlyDelStrok() {
		if (currentPageDat.getStrokes().size() > 0) {
			currentPageDat.delLast();
			if(currentPageDat != null)
			setCurrentPageData(currenPageID, currentPageDat);
		}
	}

	/**
	 * The 50 ms sleep blocks the calling thread; the drawing itself runs on a new thread, and
	 * strokes with no points are skipped.
	 */
	public void paintTread(final Stroke stroke) {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (stroke.size() != 0) {
					drawStoke(stroke);
				}
			}
		}).start();
	}

	public void penDown() {
		currentStroke = new Stroke();
		mStreamingController.penDown();
	}

	/**
	 * Expects penDown to have run first. The stroke is kept only if a current page exists, and it
	 * is saved only while recording.
	 */
	public void penUp() {
		mStreamingController.penUp();
		if (currentPageDat != null) {

			FileLogger.getInstance().write(TAG, "pen add: ok");
			currentStroke.setTime(currentTime);
			currentPageDat.add(currentStroke);
			if (saveFileTag) {
				FileLogger.getInstance().write(TAG, "pen save: start");
				saveToFile(currentStroke.toBytes());
				FileLogger.getInstance().write(TAG, "pen save: ok");
			}
		}

	}

	public void saveToFile(byte[] strokeBytes) {

		if (saveFileTag) {

			String uuid = this.getFileSaveName();
			paintDataSaveFile.saveToFile(strokeBytes, uuid);
		}
	}

	/**
	 * A new page id resets the path, fills the bitmap white, rebuilds the path from the page's
	 * strokes and draws it; the current id returns without drawing.
	 */
	public void setCurrentPageData(long pageId) {
		if (pageId == currenPageID) {
			FileLogger.getInstance().write(TAG, "currenPageID:"
					+ currenPageID + "pageID: " + pageId);
			return;
		} else {
			mStreamingController.getPath().reset();
			currenPageID = pageId;
			currentPageDat = pageDatas.get(pageId);
			if (currentPageDat == null) {
				FileLogger.getInstance().write(TAG, "currenPageID: new");
				currentPageDat = newPageData(pageId);
			}
			Canvas canvas = new Canvas(mBitmap);
			canvas.drawColor(Color.WHITE);
			Path path = mStreamingController.getPath();
			Paint paint = mStreamingController.getPaint();

			drawData();
			canvas.drawPath(path, paint);

			invalidate(false);
			FileLogger.getInstance().write(TAG, "currenPageID: ok");
			return;
		}

	}

	public void setCurrentPageData(long pageId, PageData pageData) {
		this.currentPageDat = pageData;
		// Forces the call below to redraw.
		currenPageID = pageId + 1;
		// Storing the data first means the lookup in the next call finds this object rather than
		// creating an empty page.
		pageDatas.put(pageId, currentPageDat);
		setCurrentPageData(pageId);

	}
	
	public void setOtherMsgCallback(OtherMsgCallback callback) {
		this.mOtherMsgCallback = callback;
	}

	/**
	 * Seek strokes are collected without repainting, and a single repaint follows the whole batch.
	 * Both finish and clear call mOtherMsgCallback without a null check, so it must be set before
	 * seeking.
	 */
	public void setSeekCallBack(PenPlayer penPlayer) {
		penPlayer.setSeekCallBack(new PenPlayer.SeekCallBack() {
			@Override
			public void msgCallBack(List<CinMessage> msgs) {
				if ((msgs == null || msgs.size() <= 0) || msgs.get(0) == null
						|| msgs.get(0).getBodys() == null) {
					FileLogger.getInstance().write(TAG, "read penUp: null");
				} else {
					for (CinMessage cinMessage : msgs) {
						FileLogger.getInstance().write(TAG, "cinmessage start");
						int type = BasePenData.getType(cinMessage);
						if (type == BasePenData.sub_stroke) {
							Stroke stroke = new Stroke();
							stroke.makeStock(cinMessage);
							addStoke(stroke);
						} else if (type == BasePenData.sub_del) {
							onlyDelStrok();
						} else {
							if(mOtherMsgCallback != null)
							mOtherMsgCallback.seekData(cinMessage);
						}
					}
					
				}
				
				if(currentPageDat != null)
				setCurrentPageData(currenPageID, currentPageDat);

				mOtherMsgCallback.finish();
			}

			@Override
			public void clear() {
				clearData();
				mOtherMsgCallback.clear();
			}
		});
	}

	/**
	 * Clearing isPlayTag also ends a running drawCache loop; switching to page 0 repaints unless
	 * page 0 is already current.
	 */
	public void stopPlay() {
		if (penPlayer != null) {
			penPlayer.doStop();
			isPlayTag = false;
			setCurrentPageData(0);
		}

	}

	/**
	 * Later strokes and deletes are no longer written to the file.
	 */
	public void stopRecord() {
		saveFileTag = false;
	}

}
