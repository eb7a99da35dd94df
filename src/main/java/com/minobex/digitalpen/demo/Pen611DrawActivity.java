/*
 * Connects to a Bluetooth LE digital pen through PenBLEManager and PenBLEConnect, draws the pen's
 * strokes onto a screen-sized bitmap shown in a TouchImageView, and shows connection status and
 * stream details in text views. onCreate reads the display size, then handlerUIStatus(UIS_INIT)
 * builds the views, creates the StreamingController and starts the connection. The two listener
 * objects receive connection and stream callbacks, feed points and pen data into the
 * StreamingController, and move the AppStatus state through handlerUIStatus. Drawing, text updates
 * and progress-dialog changes are posted to mHandler, so they run on the thread that built the
 * activity. Leaving through the back key finishes the activity with a result Intent whose
 * "SUCCESS" extra is "FALSE".
 */
package com.minobex.digitalpen.demo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.minobex.digitalpen.connect.OnPenConnectListener;
import com.minobex.digitalpen.connect.OnPenStreamListener;
import com.minobex.digitalpen.connect.PenBLEConnect;
import com.minobex.digitalpen.connect.PenBLEManager;

/**
 * Silences deprecation warnings for calls used below, such as Display.getWidth/getHeight,
 * ProgressDialog and the no-argument Handler constructor.
 */
@SuppressWarnings("deprecation")


public class Pen611DrawActivity extends Activity {

    final String TAG = "DemoActivity";

    /**
     * Item IDs passed to menu.add in onCreateOptionsMenu and matched in onOptionsItemSelected;
     * only MENU_ID_1 to MENU_ID_5 are added to the menu.
     */
    final int MENU_ID_1 = 0x00;
    final int MENU_ID_2 = 0x01;
    final int MENU_ID_3 = 0x02;
    final int MENU_ID_4 = 0x03;
    final int MENU_ID_5 = 0x04;
    final int MENU_ID_6 = 0x05;
    final int MENU_ID_7 = 0x06;
    final int MENU_ID_8 = 0x07;
    final int MENU_ID_9 = 0x08;
    final int MENU_ID_10 = 0x09;
    final int MENU_ID_11 = 0x0a;
    final int MENU_ID_12 = 0x0a;

    /**
     * Screen-sized drawing surface where strokes build up; drawClear replaces it, destory recycles
     * it and sets it to null, and drawBitmap skips drawing while it is null.
     */
    private Bitmap mBitmap;
    TextView mPenStatusTxt = null;
    TextView mStreamInfoTxt = null;
    private TextView mCoordInfo = null;
    TextView mPageAddressTxt = null;
    /**
     * Created in initConnect; holds the stroke path and paint plus the pen details shown by
     * dispStreamingInfo.
     */
    StreamingController mStreamingController = null;
    StringBuffer coordStr = new StringBuffer();
    int count = 0;
    /**
     * Set from the menu through setStremingInfo; dispStreamingInfo reads it to decide whether to
     * fill or blank the stream and page text.
     */
    boolean mShowStreamingInfo = false;
    /**
     * What codes handled by mHandler.
     */
    private static final int MSG_PROGRESS = 201;
    private static final int MSG_DISMISS = 202;
    private static final int MSG_BT_TIME_OUT = 203;
    boolean m_bfDrawCoordinate = false;
    boolean m_bfMissCoordinate = false;
    Context mContext = null;
    /**
     * A zero delay still sends drawBitmap to the end of the handler queue instead of running it
     * inside the caller.
     */
    private final long INVALIDATE_PERIOD = 0;
    private final int BLE_CONNECTION_TIME_OUT = 20000;
    private final int RESULT_CODE = 1;

    enum AppStatus {
        AS_APP_INIT, AS_PEN_DISCONNECTED, AS_PEN_SEARCH_SERVICE, AS_PEN_CONNECTTING_APPLICATION_LAYER, AS_PEN_CONNECTED,
    }

    int mWidth = 0;
    int mHeight = 0;
    private TouchImageView mImageView = null;
    PenBLEManager mPenBLEManager;
    PenBLEConnect mPenBLEConnect;
    ProgressDialog mProgress;
    /**
     * Starts true and is cleared once the pen connects or the activity tears down; exitActivity
     * acts only while it is true, so it runs at most once and does nothing after a connection.
     */
    boolean mBfBluetoothTimeOut = true;

    private String mDeviceAddress;
    private String mDeviceName;
    private boolean mDevPaired;


    /**
     * Written by the connect callbacks and checkConnectionFailReason, and shown in mPenStatusTxt
     * by dispStreamingInfo.
     */
    String mPenStatusStr = "Pen Status : Disconnected.";
    String mDebugInfo = "";

    AppStatus m_PenStatus = AppStatus.AS_PEN_DISCONNECTED;
    /**
     * Compared with the reasonCode passed through handlerUIStatus; any other value produces the
     * "Not Defined" status text.
     */
    final int FAIL_RESULT_DISCOONECT = 0;
    final int FAIL_RESULT_FAIL_TO_SEARCH = 1;
    final int FAIL_RESULT_FAIL_TO_FIND = 2;
    final int FAIL_RESULT_ERROR_GATT = 3;
    /**
     * Built during field initialization, so it is bound to the activity's main thread. It shows
     * the progress dialog with a new message, dismisses it, or tears down the bitmap and
     * connection on a timeout message. Exceptions are swallowed, for example when mProgress has
     * not been created yet.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_PROGRESS:
                        // msg.obj must be a String; any other type throws, and the outer catch
                        // only logs it.
                        mProgress.setMessage((String) msg.obj);
                        if (!mProgress.isShowing()) {
                            try {
                                mProgress.show();
                            } catch (Exception e) {
                            }
                        }
                        break;

                    case MSG_DISMISS:
                        try {
                            mProgress.cancel();
                            mProgress.hide();
                        } catch (Exception e) {
                        }
                        break;

                    case MSG_BT_TIME_OUT:
                        try {
                            destory();
                            mPenBLEConnect.destroy();
                        } catch (Exception e) {
                        }
                        break;
                }
            } catch (Exception e) {
                Log.d(TAG, "Prograss Error");
            }
        }
    };

    OnPenConnectListener mOnPenConnectListener = new OnPenConnectListener() {

        @Override
        public void onPenServiceStarted() {
            Log.d(TAG, "onPenServiceStarted] Enter");

            handlerUIStatus(eUIStatus.UIS_SEARCH_SERVICE, 0);
        }

        @Override
        public void onConnectFailed(int reasonCode) {
            Log.d(TAG, "onConnectFailed] reasonCode : " + reasonCode);

            // The reason code picks the toast text in checkConnectionFailReason.
            handlerUIStatus(eUIStatus.UIS_DISCONNECTED, reasonCode);
            startTimeOutHandler();

        }

        @Override
        public void onConnected(int penType) {
            Log.d(TAG, "onConnected] penType : " + penType);

            mPenStatusStr = "Pen Status : Connected.";
            // Passes through the application-connecting state, which queues a "Finding
            // Services..." progress message, then through the connected state, which queues a
            // dismiss. Both go to the same queue in order, so the dialog ends dismissed.
            handlerUIStatus(eUIStatus.UIS_CONNECTTING_APPLICATION, 0);
            handlerUIStatus(eUIStatus.UIS_CONNECTED, 0);

            // Pen info is requested one second after the connection, through the handler queue.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPenBLEManager.requestPenInfo();
                }
            }, 1000);

            // Clearing the flag makes later exitActivity calls do nothing.
            mBfBluetoothTimeOut = false;

            dispStreamingInfo();
        }
    };

    /**
     *  Receives the pen's stream events and forwards them to the StreamingController.
     */
    OnPenStreamListener mOnPenStreamListener = new OnPenStreamListener() {

        @Override
        public int onCoord(long timeStamp, long ullPageAddress, short x, short y, int pressure) {
            Log.d("DCODE", "onCoord] nTimeStamp : " + timeStamp + ", ullPageAddress : " + ullPageAddress + ", nX : " + x + ", nY : " + y + ", nForce : " + pressure);
            // Each point is stored in the controller; the page address and the shelf, book and
            // page numbers are then derived from ullPageAddress by the manager, and invalidate
            // schedules a redraw.
            mStreamingController.addCoordinate(x, y, pressure, 0); // 필요 데이터 저장
            mStreamingController.setPageAddress(mPenBLEManager.getPageAddr(ullPageAddress)); // Page Address
            mStreamingController.setPageInfo(
                    mPenBLEManager.getShelfNum(ullPageAddress),
                    mPenBLEManager.getBookNum(ullPageAddress),
                    mPenBLEManager.getPageNum(ullPageAddress)); // 필요 데이터 저장
            invalidate(false);
            return 0;
        }

        @Override
        public int onPendown() {
            Log.d(TAG, "onPendown] Enter");
            // Pen up and pen down go to the controller; drawBitmap clears the controller once
            // getPenStatus() reports false.
            mStreamingController.penDown(); // streamingController에게 전닮.
            dispStreamingInfo();
            return 0;
        }

        @Override
        public int onPenup() {
            Log.d(TAG, "onPenup] Enter");
            mStreamingController.penUp();
            dispStreamingInfo();
            return 0;
        }

        @Override
        public int onRemainBattery(int percent) {
            Log.d(TAG, "onRemainBattery] Percent : " + percent);
            // The percent is turned into text by concatenation, so 85 becomes "85".
            mStreamingController.setBattery(percent + "");
            return 0;
        }

        @Override
        public int onMemoryFillLevel(int percent) {
            Log.d(TAG, "onMemoryFillLevel] percent : " + percent);
            mStreamingController.setMemory(percent + "");
            return 0;
        }

        @Override
        public int onNoCoord(int eventType) {
            Log.d(TAG, "onNoCoord] m_nEventType : " + eventType);
            mStreamingController.penEvent(eventType);
            return 0;
        }

        @Override
        public int onSoundStatus(byte lvl, byte status) {
            mStreamingController.setSoundStatus(lvl, status);
            return 0;
        }

        @Override
        public int onNewSession(long timeStamp, int vid, int pid, String penSerial, int swVer) {
            Log.d(TAG, "onNewSession] nTimeStamp : " + timeStamp + ", nVid : " + vid + ", nPid :" + pid + ",penSerial:" + penSerial + "--swver:" + swVer);
            mStreamingController.setVidPid(mPenBLEManager.getVidStr(vid), mPenBLEManager.getPidStr(pid)); // 필요 데이터 저장
            mStreamingController.setSWVer(mPenBLEManager.getSwVerStr(swVer));
            // penSerial is parsed as a decimal long, so a serial that is not numeric throws
            // NumberFormatException out of this callback.
            mStreamingController.setPenID(mPenBLEManager.getPenId(Long.parseLong(penSerial)));
            // Entering the connected state again dismisses any progress dialog, then battery info
            // is requested.
            handlerUIStatus(eUIStatus.UIS_CONNECTED, 0);
            mPenBLEManager.requestBatInfo();
            return 0;
        }

        @Override
        public int onDisconnected() {
            Log.d(TAG, "onDisconnected] Enter");

            handlerUIStatus(eUIStatus.UIS_DISCONNECTED, 0);
            startTimeOutHandler();


            return 0;
        }
    };

    /**
     * Posts the text update with a 1 ms delay, so TextViews are touched only on the handler thread
     * whatever thread calls this. The pen status line is always refreshed; the stream and page
     * text are blanked while mShowStreamingInfo is false.
     */
    final synchronized void dispStreamingInfo() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {


                if (mShowStreamingInfo) {
                    mPageAddressTxt.setTextColor(Color.BLUE); // 글자색 파란색으로 변경
                    mPageAddressTxt.setTextSize(35); // 글자 크기 설정
                    mPageAddressTxt.setText(mStreamingController.getPageAddress());
                    mStreamInfoTxt.setTextColor(Color.BLACK);
                    mStreamInfoTxt.setTextSize(15);
                    mStreamInfoTxt.setText(mStreamingController.getStreamingInfo()); // 스트리징 정보 보여줌
                } else {
                    mStreamInfoTxt.setText("");
                    mPageAddressTxt.setText("");
                }

                mPenStatusTxt.setTextColor(Color.BLACK);
                mPenStatusTxt.setTextSize(15);
                mPenStatusTxt.setText(mPenStatusStr);
            }
        }, 1);
    }

    final synchronized void drawBitmap() {
        Path path;
        Paint paint;
        // Path and paint are fetched under the StreamingController.class lock, the same lock
        // clearCoordinateInfo holds while clearing coordinates.
        synchronized (StreamingController.class) {
            path = mStreamingController.getPath();
            paint = mStreamingController.getPaint();
            dispStreamingInfo();
        }

        // Rebinds the bitmap on each draw, because drawClear may have swapped in a new instance.
        if (mBitmap != null) {
            mImageView.setImageBitmap(mBitmap);
        }
        if (mBitmap != null) {
            // The whole path from the controller is painted onto the kept bitmap on every call, so
            // marks already drawn stay in the bitmap even after the controller is cleared.
            new Canvas(mBitmap).drawPath(path, paint);
            mImageView.invalidate();
            if (!mStreamingController.getPenStatus()) {
                mStreamingController.clear(); // Streaming 종료시 streamingController clear가된다.
            }
        }
    }

    /**
     * Recycles the current bitmap and allocates a blank one of mWidth by mHeight. If recycling
     * throws, the reference is simply dropped. It sleeps 100 ms on the calling thread before
     * allocating, and rebinds the view under the TouchImageView.class lock, as fit2view does.
     */
    private synchronized void drawClear() {
        try {
            if (mBitmap != null) {
                if (!mBitmap.isRecycled()) {
                    mBitmap.recycle();
                    mBitmap = null;
                }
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
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        synchronized (TouchImageView.class) {
            mImageView.setImageBitmap(mBitmap);
            mImageView.invalidate();
        }
    }

    AppStatus GetPenStatus() {
        return m_PenStatus;
    }

    void setPenStatus(AppStatus status) {
        m_PenStatus = status;
    }

    /**
     * Maps a reason code to status text. For example, code 3 while the status is
     * AS_PEN_SEARCH_SERVICE gives the "Failed to search for ... service." text. For code 3 in any
     * other state, such as AS_APP_INIT, the previous text stays. The toast reads mPenStatusStr
     * when it runs on the UI thread, not when it is posted.
     */
    void checkConnectionFailReason(final int reasonCode) {

        if (reasonCode == FAIL_RESULT_DISCOONECT) {
            mPenStatusStr = "Pen Status : Disconnected.";
        } else if (reasonCode == FAIL_RESULT_FAIL_TO_SEARCH) {
            mPenStatusStr = "Pen Status : Failed to search IBIS service.";
        } else if (reasonCode == FAIL_RESULT_FAIL_TO_FIND) {
            mPenStatusStr = "Pen Status : Failed to search IBIS Pen.";
        } else if (reasonCode == FAIL_RESULT_ERROR_GATT) {
            if (GetPenStatus() == AppStatus.AS_PEN_SEARCH_SERVICE) {
                mPenStatusStr = "Pen Status : Failed to search for IBIS service.";
            }//IBIS Bluetooth service를 찾는데 실패
            else if (GetPenStatus() == AppStatus.AS_PEN_CONNECTTING_APPLICATION_LAYER) {
                mPenStatusStr = "Pen Status : Failed to connect for IBIS Pen";
            }// IBIS Bluetooth 연결을 실패
            else if (GetPenStatus() == AppStatus.AS_PEN_CONNECTED) {
                mPenStatusStr = "Pen Status : Disconnected.";
            }
        } else
        {
            mPenStatusStr = "Pen Status : Not Defined.";
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, mPenStatusStr, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 필기 정보중 좌표 정보 삭제
     */

    public void clearCoordinateInfo() {
        synchronized (StreamingController.class) {
            mStreamingController.clearCoordinateInfo();
        }
        // Replacing the bitmap removes every stroke already drawn on screen.
        drawClear();
    }

    /**
     * Detaches the drawable before recycling, so the view never draws a recycled bitmap;
     * afterwards mBitmap stays null until drawClear or initView creates a new one.
     */
    public void destory() {

        try {
            if (mBitmap != null) {
                if (!mBitmap.isRecycled()) {
                    mImageView.setImageDrawable(null);
                    mBitmap.recycle();
                    mBitmap = null;
                }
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
    }

    /**
     * Same teardown as exitActivity but without checking mBfBluetoothTimeOut: it dismisses the
     * dialog, releases the bitmap and connection, and finishes with RESULT_CODE and
     * "SUCCESS"="FALSE", "key"="false".
     */
    void disConnection() {
        try {
            mProgress.cancel();
            mProgress.hide();
        } catch (Exception e) {
        }

        destory();
        mPenBLEConnect.destroy();
        mBfBluetoothTimeOut = false;


        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("SUCCESS", "FALSE");
        intent.putExtra("key", "false");

        setResult(RESULT_CODE, intent);
        finish(); // 액티비티 종료

    }


    /**
     * Each constant's value equals its position in values(), from 0 for UIS_INIT to 4 for
     * UIS_DISCONNECTED.
     */
    public enum eUIStatus {
        UIS_INIT(0),
        UIS_SEARCH_SERVICE(1),
        UIS_CONNECTTING_APPLICATION(2),
        UIS_CONNECTED(3),
        UIS_DISCONNECTED(4);

        private int value = 0;

        private eUIStatus(int value) {    //Constructor
            this.value = value;
        }

    }

    /**
     * Linear search by value: number 3 returns index 3 (UIS_CONNECTED), and a number with no
     * match, such as 7, returns -1.
     */
    public int getIndexUIStatus(byte number) {
        int i;
        for (i = 0; i < eUIStatus.values().length; i++) {
            if (eUIStatus.values()[i].value == number) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Indexes values() directly, so any i outside 0..4, including the -1 from getIndexUIStatus,
     * throws ArrayIndexOutOfBoundsException.
     */
    public eUIStatus getUIStatus(int i) {
        return eUIStatus.values()[i];
    }


    void exitActivity() {
        if (mBfBluetoothTimeOut) {
            try {
                mProgress.cancel();
                mProgress.hide();

            } catch (Exception e) {
            }
            destory();

            mPenBLEConnect.destroy();
            mBfBluetoothTimeOut = false;


            Intent intent = new Intent(mContext, MainActivity.class);

            intent.putExtra("SUCCESS", "FALSE");
            intent.putExtra("key", "false");
            setResult(RESULT_CODE, intent);
            finish(); // 액티비티 종료
        }
    }

    /**
     * 화면에 이미지 크기에 맞게 줌 해 줍니다
     */

    public void fit2view() {
        // Holds the TouchImageView.class lock, as drawClear does, while rebinding the bitmap and
        // zooming it to fit the view.
        synchronized (TouchImageView.class) {
            mImageView.setImageBitmap(mBitmap);
            mImageView.invalidate();
            mImageView.fit2ViewImage();
        }
    }

    public void invalidate(boolean provoke) {
        // Posts drawBitmap through mHandler, so callers on any thread get the drawing done on the
        // handler thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawBitmap();
            }
        }, INVALIDATE_PERIOD);

    }

    void startTimeOutHandler() {


    }

    /**
     * Each state records an AppStatus and may queue a progress message; every path ends with
     * dispStreamingInfo so the status line follows the state.
     */
    void handlerUIStatus(eUIStatus uiStatus, int reasonCode) {

        switch (uiStatus) {
            case UIS_INIT: {
                Log.d(TAG, "UIS_INIT] Enter");

                setPenStatus(AppStatus.AS_APP_INIT);
                // initView must come first: it creates mProgress, which the MSG_PROGRESS message
                // below shows, and the bitmap the controller draws onto.
                initView();
                initConnect();

                // mDeviceName is read in initConnect, so this text is built after it; a missing
                // extra prints as "null".
                mHandler.sendMessage(Message.obtain(null, MSG_PROGRESS, "Connecting to " + mDeviceName + "..."));
            }
            break;

            case UIS_SEARCH_SERVICE: {
                Log.d(TAG, "UIS_SEARCH_SERVICE] Enter");
                setPenStatus(AppStatus.AS_PEN_SEARCH_SERVICE);
            }
            break;

            case UIS_CONNECTTING_APPLICATION: {
                Log.d(TAG, "UIS_CONNECTTING_APPLICATION] Enter");
                setPenStatus(AppStatus.AS_PEN_CONNECTTING_APPLICATION_LAYER);

                mHandler.sendMessage(Message.obtain(null, MSG_PROGRESS, "Finding Services..."));
            }
            break;

            case UIS_CONNECTED: {
                Log.d(TAG, "UIS_CONNECTED] Enter");

                setPenStatus(AppStatus.AS_PEN_CONNECTED);
                mHandler.sendEmptyMessage(MSG_DISMISS);
            }
            break;

            case UIS_DISCONNECTED: {
                Log.d(TAG, "UIS_DISCONNECTED] Enter");

                // checkConnectionFailReason must run before the status is reset, because the
                // GATT-error case reads the state the pen was in when it failed.
                checkConnectionFailReason(reasonCode);
                setPenStatus(AppStatus.AS_PEN_DISCONNECTED);
            }
            break;

            default:
                break;
        }

        dispStreamingInfo();
    }

    void initConnect() {

        // Sized to the display, the same as the drawing bitmap.
        mStreamingController = new StreamingController(mWidth, mHeight);

        Intent intent = getIntent();
        mDeviceName = intent.getStringExtra("DEVICE_NAME");
        mDeviceAddress = intent.getStringExtra("DEVICE_ADDRESS");
        mDevPaired = intent.getBooleanExtra("DEVICE_PAIRED", false);

        mPenBLEManager = PenBLEManager.create(MyLicense.getBytes());

        // If the manager cannot be created, the activity shows a toast and finishes before any
        // listener or connection is set up, leaving mPenBLEConnect null; onDestroy checks for
        // that.
        if (mPenBLEManager == null) {
            Toast.makeText(mContext, "验证失败！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Listeners are registered before connect starts, so callbacks from the connection reach
        // them.
        mPenBLEManager.setOnPenStreamListener(mOnPenStreamListener);
        mPenBLEManager.setOnPenConnectListener(mOnPenConnectListener);

        mPenBLEConnect = new PenBLEConnect(mContext, mDevPaired);
        mPenBLEConnect.connect(mDeviceAddress, mPenBLEManager);


    }

    void initView() {
        mImageView = (TouchImageView) findViewById(R.id.img);
        mCoordInfo = (TextView) findViewById(R.id.coord_info);
        mPenStatusTxt = (TextView) findViewById(R.id.penStatus);
        // ORs in the underline flag so the TextView keeps its other paint flags.
        mPenStatusTxt.setPaintFlags(mPenStatusTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mStreamInfoTxt = (TextView) findViewById(R.id.stream_info);
        mPageAddressTxt = (TextView) findViewById(R.id.pageAddress);
        mProgress = new ProgressDialog(this);
        mProgress.setIndeterminate(true);
        mProgress.setCancelable(true);

        mPenStatusStr = "Pen Status : Disconnected.";

        mImageView.getDrawingCache(true);
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 display needs 1080 × 1920 × 4 =
        // 8,294,400 bytes.
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mImageView.setImageBitmap(mBitmap);

        // Zoom range for the view is 1x to 10x.
        mImageView.setMaxZoom(10f);
        mImageView.setMinZoom(1.f);
    }

    @Override
    public void onBackPressed() {
        mBackButton = true;
        disConnection();

        super.onBackPressed();

    }

    boolean mBackButton = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw); // draw.xml set.

        // Width and height are the display's size in pixels; they size the bitmap and the
        // controller, so they must be set before UIS_INIT.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        mWidth = display.getWidth();
        mHeight = display.getHeight();

        // Set before handlerUIStatus because initConnect uses it for its toast and for
        // PenBLEConnect.
        mContext = this;

        handlerUIStatus(eUIStatus.UIS_INIT, 0);
        startTimeOutHandler();
        // Moves straight to the service-search state after the connection has started.
        handlerUIStatus(eUIStatus.UIS_SEARCH_SERVICE, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu); // main.xml set.

        // Clearing removes the items inflated from R.menu.main, so only the five items added below
        // appear.
        menu.clear();

        menu.add(0, MENU_ID_1, 0, "显示笔信息").setIcon(android.R.drawable.ic_menu_rotate); // 메뉴 생성
        menu.add(0, MENU_ID_2, 0, "隐藏笔信息").setIcon(android.R.drawable.ic_menu_rotate);
        menu.add(0, MENU_ID_3, 0, "悬浮禁用").setIcon(android.R.drawable.ic_menu_add);
        menu.add(0, MENU_ID_4, 0, "悬浮启用");
        menu.add(0, MENU_ID_5, 0, "清除缓存");
        return true;
    }

    @Override
    protected void onDestroy() {
        // mProgress may be null if setup ended early; the catch keeps teardown going.
        try {
            mProgress.cancel();
            mProgress.hide();
        } catch (Exception e) {
        }

        super.onDestroy();
        // Releases the bitmap, then the connection if one was created.
        destory();
        if (mPenBLEConnect != null) {
            mPenBLEConnect.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case MENU_ID_1:
                Toast.makeText(this, "显示笔信息", Toast.LENGTH_SHORT).show();
                setStremingInfo(true);
                break;

            case MENU_ID_2:
                Toast.makeText(this, "隐藏笔信息", Toast.LENGTH_SHORT).show();
                setStremingInfo(false);
                break;

            case MENU_ID_3:
                Toast.makeText(this, "禁用悬浮", Toast.LENGTH_SHORT).show();
                if (mPenBLEManager != null) {
                    mPenBLEManager.requestHoverMode(false);                    // 호버링 off
                }
                break;

            case MENU_ID_4:
                Toast.makeText(this, "启用悬浮", Toast.LENGTH_SHORT).show();
                clearCoordinateInfo();
                if (mPenBLEManager != null) {
                    mPenBLEManager.requestHoverMode(true);                    // 호버링 on
                }
                break;

            case MENU_ID_5:
                Toast.makeText(this, "清除笔缓存", Toast.LENGTH_SHORT).show();
                if (mPenBLEManager != null) {
                    mPenBLEManager.clearMemery(); // 메모리 비우기
                }
                break;

            default:
                break;
        }

        // Every menu choice, including unknown IDs, triggers a redraw; drawBitmap calls
        // dispStreamingInfo, so a show or hide choice takes effect right away.
        invalidate(true);

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only sets the flag; the text changes on the next dispStreamingInfo call.
     */
    public void setStremingInfo(boolean show) {
        mShowStreamingInfo = show;
    }
}
