/*
 * Represents one pen stroke as an ordered list of points plus a time, page address and color, and
 * converts it to and from a CinMessage. toBytes writes the scalars as headers and the points as
 * bodies alternating x then y, and makeStock parses that layout back by appending points. drawMe
 * either draws the points onto a Canvas through a fresh Path scaled by a StreamingController, or
 * replays them into that controller's live path. The point list is created on the first add, so a
 * new stroke reports zero points.
 */
package com.minobex.digitalpen.demo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.minobex.digitalpen.Serial.CinBody;
import com.minobex.digitalpen.Serial.CinHeader;
import com.minobex.digitalpen.Serial.CinMessage;

import java.util.ArrayList;

import unnamed.FileLogger;

public class Stroke extends BasePenData {
    private final String TAG = Stroke.class.getSimpleName();

    /**
     * Null until the first AddPoint, so each reader checks for null before use.
     */
    private ArrayList<Point> m_pArrayPoint = null;

    private long m_nTime = 0;
    private long m_PageAddress = 0;
    /**
     * Color.BLACK widened to long; toBytes writes it and makeStock overwrites it from the color
     * header.
     */
    private long penColor = Color.BLACK;



    public Stroke(){
        super(sub_stroke);
    }


    public boolean AddPoint(Point point)
    {
        if(m_pArrayPoint == null)
        {
            m_pArrayPoint = new ArrayList<Point>();
        }
        return m_pArrayPoint.add(point);
    }

    public boolean AddPoint(short nX, short nY)
    {
        return AddPoint(new Point(nX, nY));
    }

    public Point Get(int index)
    {
        return GetPoint(index);
    }

    public int GetCount()
    {
        if(m_pArrayPoint == null)
            return 0;
        return m_pArrayPoint.size();
    }

    /**
     * Returns null while no point has been added; otherwise an index outside 0..size-1 makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    public Point GetPoint(int nIndex)
    {
        if(m_pArrayPoint == null)
            return null;
        return m_pArrayPoint.get(nIndex);
    }

    /**
     * Builds a local Path with the controller's scale: the first point uses moveTo and each later
     * one lineTo. The controller's own path, pen state and counters are not touched.
     */
    public void drawMe(Canvas canvas, StreamingController streamingCtrl) {
        if(m_pArrayPoint!=null) {
            FileLogger.getInstance().write(TAG, "m_pArrayPoint:" + m_pArrayPoint.size());
        }else{
            FileLogger.getInstance().write(TAG, "m_pArrayPoint : null");
        }

        if(m_pArrayPoint!=null && m_pArrayPoint.size() > 0) {
            Paint paint = new Paint();

            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(2);
            paint.setPathEffect(new CornerPathEffect(10));
            paint.setDither(true);
            paint.setLinearText(true);
            paint.setSubpixelText(true);
            paint.setColor(Color.BLACK);
            paint.setFilterBitmap(true);

            Path path = new Path();
            boolean firstFlag = true;
            for(Point point: m_pArrayPoint){
                streamingCtrl.addCoordinate(firstFlag,point.m_nX,point.m_nY,path);

                firstFlag = false;
            }
            canvas.drawPath(path,paint);
        }
    }

    /**
     * Feeds every point to the controller's live addCoordinate with force and time 0. The points
     * are dropped unless the controller's pen is down, and they join the current subpath if a
     * stroke is already in progress there.
     */
    public void drawMe(StreamingController streamingCtrl) {
        if(m_pArrayPoint!=null) {
            FileLogger.getInstance().write(TAG, "m_pArrayPoint:" + m_pArrayPoint.size());
        }else{
            FileLogger.getInstance().write(TAG, "m_pArrayPoint : null");
        }

        if(m_pArrayPoint!=null && m_pArrayPoint.size() > 0) {
            for(Point point: m_pArrayPoint){
                streamingCtrl.addCoordinate(point.m_nX,point.m_nY,0,0);
            }
        }
    }

    public long getPageAddress() {
        return m_PageAddress;
    }

    public long getPenColor() {
        return penColor;
    }

    public long getTime() {
        return m_nTime;
    }

    /**
     * A null message leaves the stroke unchanged, and missing headers keep current values. Parsed
     * points are appended, so parsing the same message twice adds its points again.
     */
    public void makeStock(CinMessage message){
        FileLogger.getInstance().write(TAG, "makeStock start");
        if(message != null){
            CinHeader cinHeader = message.getHeader(myType);
            if(cinHeader!= null){
                type = (int)cinHeader.getInt64();
            }
            cinHeader = message.getHeader(type_color);
            if(cinHeader!=null){
                penColor = cinHeader.getInt64();
            }

            cinHeader = message.getHeader(type_pageAddress);
            if(cinHeader!=null){
                m_PageAddress = cinHeader.getInt64();
            }

            cinHeader = message.getHeader(type_time);
            if(cinHeader!=null){
                m_nTime = cinHeader.getInt64();
            }

            FileLogger.getInstance().write("savedata", "f read Time:"+m_nTime);
            FileLogger.getInstance().write("savedata", "f read Address:"+m_PageAddress);

            // Needs at least one body, and the loop stops before an unpaired last body: five
            // bodies give two points and the fifth is ignored.
            if(message.getBodys()!=null && message.getBodys().size()>0) {
                // bodies hold x and y values in alternating order
                for (int index = 0; index + 1 < message.getBodys().size(); index+=2) {
                    FileLogger.getInstance().write(TAG, "point i "+index
                            +" x "+(short)message.getBodys().get(index).getInt64());
                    // Casting to short keeps the low 16 bits, so values outside -32768..32767
                    // wrap.
                    AddPoint(new Point(
                            (short) message.getBodys().get(index).getInt64(),
                            (short) message.getBodys().get(index+1).getInt64()));

                }
            }

            if(m_pArrayPoint!=null) {
                FileLogger.getInstance().write(TAG, "makeStock end size:" + m_pArrayPoint.size());
            }else{
                FileLogger.getInstance().write(TAG, "makeStock end size: null");
            }
        }
        FileLogger.getInstance().write(TAG, "makeStock is null");
    }

    public void setPageAddress(long pageAddress) {
        m_PageAddress = pageAddress;
    }

    public void setPenColor(long penColor) {
        this.penColor = penColor;
    }

    public void setTime(long start){
        FileLogger.getInstance().write("savedata", "start:"+start);
        FileLogger.getInstance().write("savedata", "m_nTime:"+m_nTime);
        m_nTime = System.currentTimeMillis() - start;
        FileLogger.getInstance().write("savedata", "m_nTime: jisuan ok"+m_nTime);
    }

    public int size() {
        return m_pArrayPoint == null ? 0 : m_pArrayPoint.size();
    }

    /**
     * Returns null for a stroke with no points. Otherwise three points, for example, become six
     * bodies in the order x0, y0, x1, y1, x2, y2. The type header is written as 2 whatever the
     * type field holds.
     */
    @Override
    public byte[] toBytes() {
        if(m_pArrayPoint == null || m_pArrayPoint.size() == 0){
            return null;
        }

        CinMessage msg = new CinMessage(reserved);
        ArrayList<CinBody> bodies = new ArrayList<>();

        FileLogger.getInstance().write("savedata", "f save Time:"+m_nTime);
        FileLogger.getInstance().write("savedata", "f save Address:"+m_PageAddress);
        msg.addHeader(new CinHeader(type_time,m_nTime));
        msg.addHeader(new CinHeader(type_pageAddress,m_PageAddress));
        msg.addHeader(new CinHeader(type_color,penColor));
        msg.addHeader(new CinHeader(myType,(long)2));
        msg.setBodys(bodies);
        for(Point point : m_pArrayPoint){
            CinBody xBody = new CinBody();
            CinBody yBody = new CinBody();
            xBody.setInt64(point.m_nX);
            yBody.setInt64(point.m_nY);


            bodies.add(xBody);
            bodies.add(yBody);
        }

        FileLogger.getInstance().write("savedata", "f save _bodys:"+msg.getBodys().size());
        // Serializes once to log the length and again for the return value.
        FileLogger.getInstance().write("savedata", "f save msg leght:"+msg.toBytes().length);
        return msg.toBytes();
    }
}
