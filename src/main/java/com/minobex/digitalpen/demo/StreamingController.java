/*
 * Turns streamed raw pen coordinates into a drawable Android Path and keeps pen status text for
 * display. Callers mark the pen down with penDown, feed samples through addCoordinate and finish
 * with penUp; samples that arrive while the pen is up are dropped. Each sample is multiplied by
 * per-axis scale factors that the constructor sets once from the view size, and getPath and
 * getPaint hand out the shared Path and Paint for drawing. The setters store device details that
 * getStreamingInfo formats into one multi-line report.
 */
package com.minobex.digitalpen.demo;

import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

public class StreamingController {
    final String TAG = "StreamingController";
    int mForce;
    /**
     * Last raw sample and its force, kept unscaled; penUp and getStreamingInfo read them.
     */
    float mX, mY;

    // Pen Info
    String m_PenSerial, m_PageInfo, m_AllSound, m_SleepSound;
    String mSwVer, mVid, mPid;
    boolean mPenStatus = false;
    /**
     * False until the first sample of the current stroke has been added; it decides between moveTo
     * and lineTo.
     */
    boolean mFirstFlag = false;

    /**
     * -1 means no pending event; penEvent sets it, and getStreamingInfo reports it and then clears
     * it.
     */
    int mEvent = -1;
    String mPageaddress = ""; // Page Address
    String mBattery = ""; // Battery
    String mMemory = ""; // Memory
    long mCoordinateCnt = 0;
    long mDrawCoordinateCnt = 0;
    int lastLogX = 0, lastLogY = 0;
    // Canvas
    Paint mPaint = new Paint();
    Path mPath = new Path();
    /**
     * Pixels per raw pen unit on each axis.
     */
    float mScaleX, mScaleY;

    String mPenInfo = null;

    public StreamingController(int width, int height) {
        m_PenSerial = "";
        m_PageInfo = "";
        m_AllSound = "Off";
        m_SleepSound = "Off";

        // 8200 spans the longer view side and 5800 the shorter one. For example, width=1640 and
        // height=1160 give 0.2 on both axes.
        if (width > height) {
            mScaleX = ((float) width / (float) 8200);
            mScaleY = ((float) height / (float) 5800);
        }
        else {
            mScaleX = ((float) width / (float) 5800);
            mScaleY = ((float) height / (float) 8200);
        }

        // Same stroke settings as the Paint that Stroke.drawMe builds, so live and replayed
        // strokes look alike.
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(2);
        mPaint.setPathEffect(new CornerPathEffect(10));
        mPaint.setDither(true);
        mPaint.setLinearText(true);
        mPaint.setSubpixelText(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setFilterBitmap(true);
    }

    /**
     * ptime is not read. The first accepted sample of a stroke starts a new subpath with moveTo,
     * and later ones extend it with lineTo. Example: with scale 0.2, raw (500, 300) lands at (100,
     * 60).
     */
    public void addCoordinate(int x, int y, int force, long ptime) {
        if (mPenStatus == false) {
            return;
        }
        else {
            if (mFirstFlag == false) {
                mFirstFlag = true;
                mPath.moveTo(x * mScaleX, y * mScaleY);
                mX = x;
                mY = y;
                mForce = force;
                Log.d("COOORD", "In] X = " + (x * mScaleX) + "   Y = " + (y * mScaleY)
                        + " ] X = "+ x + "   Y =" + y);
            } else {
                mPath.lineTo(x * mScaleX, y * mScaleY);
                mX = x;
                mY = y;
                mForce = force;
                 Log.d("COOORD", "Out] X = " + (x * mScaleX)
                         + "   Y = " + (y * mScaleY)
                         + " ] X = "+ x + "   Y =" + y);
            }
            // Keeps the scaled position truncated to whole pixels.
            lastLogX = (int)(x * mScaleX);
            lastLogY = (int)(y * mScaleY);
            mCoordinateCnt = mCoordinateCnt + 1;
        }
    }

    /**
     * Same scaling as the live path, but it draws into the caller's Path and changes no controller
     * state.
     */
    public void addCoordinate(boolean firstPoint, int x, int y,Path path){
        if (firstPoint == true) {
            path.moveTo(x * mScaleX, y * mScaleY);
        } else {
            path.lineTo(x * mScaleX, y * mScaleY);
        }
    }

    /**
     * Empties the live path and zeros the draw count but keeps mCoordinateCnt, which only
     * clearCoordinateInfo resets.
     */
    public void clear() {
        mPath.reset();
        mDrawCoordinateCnt = 0;
    }

    public void clearCoordinateInfo() {
        mCoordinateCnt = 0;
    }

    public String getPageAddress() {
        return "Page Address : " + mPageaddress;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public Path getPath() {
        return mPath;
    }

    public boolean getPenStatus() {
        return mPenStatus;
    }

    public String getStreamingInfo() {
        String res;

        res = "Pen ID : " + m_PenSerial + ", Pen S/W Version : " + mSwVer + "\n";
        res = res + "Pen Mode : " + ", Vid : " + mVid + ", Pid : " + mPid + "\n";
        res = res + "Page Info : " + m_PageInfo + "\n";
        res = res + "Coordinate X : " + mX + ", Y : " + mY + ", Force : " + mForce + "\n";
        if (mPenStatus == true)
            res = res + "Pen Status : Pen Down\n";
        else
            res = res + "Pen Status : Pen Up\n";
        // Codes 0 to 4 each add one event line; any other value, including -1, adds none.
        switch (mEvent) {
            case 4:
                res = res + "EVENT : STATUS_NO_POSTION_CAMERA_RESTARTED\n";
                break;
            case 3:
                res = res + "EVENT : STATUS_NO_POSTION_FRAME_SKIPPED\n";
                break;
            case 2:
                res = res + "EVENT : STATUS_NO_POSTION_NON_ANOTO_PAPER\n";
                break;
            case 1:
                res = res + "EVENT : STATUS_NO_POSTION_LOCKED_SEGMENT\n";
                break;
            case 0:
                res = res + "EVENT : STATUS_NO_POSTION_DECODE_FAILED\n";
        }
        // Clearing here means each event appears in one report only.
        mEvent = -1;

        res = res + "Remained Battery : " + mBattery + ", Memory Fill Level : " + mMemory + "\n";
        res = res + "All Sound : " + m_AllSound + ", Sleep Sound : " + m_SleepSound;

        return res;
    }

    /**
     * A second penDown without penUp still resets mFirstFlag, so the next sample begins a new
     * subpath instead of joining the previous one.
     */
    public void penDown() {
        if (mPenStatus)
            mFirstFlag = false;
        mPenStatus = true;
        Log.d(TAG, "Pen Down");
    }

    public void penEvent(int cmd) {
        mEvent = cmd;
    }

    public void penUp() {
        mPenStatus = false;
        mFirstFlag = false;
        // Moves the path's current point to the last sample, scaled, without drawing a segment.
        mPath.moveTo(mX * mScaleX, mY * mScaleY);
        Log.d(TAG, "Pen Up");
    }

    public void setBattery(String battery) {
        mBattery = battery;
    }

    public void setMemory(String memory) {
        mMemory = memory;
    }

    public void setPageAddress(String address) {
        mPageaddress = address;
    }

    public void setPageInfo(int shelf, int book, int page) {
        m_PageInfo = "Shelf : " + shelf + ", Book : " + book + ", Page : " + page;
    }

    public void setPenID(String penId) {
        m_PenSerial = penId;
    }

    public void setPenInfo(String penInfo) {
        this.mPenInfo = penInfo;
    }

    public void setSWVer(String swVer) {
        mSwVer = swVer;
    }


    /**
     * Zero means Off and any other byte means On.
     */
    public void setSoundStatus(byte all, byte sleep) {
        if (all == 0x00)
            m_AllSound = "Off";
        else
            m_AllSound = "On";

        if (sleep == 0x00)
            m_SleepSound = "Off";
        else
            m_SleepSound = "On";
    }

    public void setVidPid(String vid, String pid) {
        mVid = vid;
        mPid = pid;
    }
}
