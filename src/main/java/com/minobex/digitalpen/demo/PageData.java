/*
 * Holds a page's strokes in the order they were added and replays them, either onto a Canvas
 * through the StreamingController or to the StreamingController alone. Strokes go in through add
 * and come off the end through delLast or removeLast, which behave the same. The drawMe methods
 * walk the list front to back, so later strokes draw over earlier ones.
 */
package com.minobex.digitalpen.demo;

import android.graphics.Canvas;

import java.util.ArrayList;

import unnamed.FileLogger;

public class PageData {

    private final String TAG="PageData";

    /**
     * 用于保存笔迹点的数据结构
     */
    private ArrayList<Stroke> m_pArrayPoint = new ArrayList<Stroke>();

    public PageData() {
        super();
    }

    /**
     * 添加一个笔点
     *
     * @param strok
     */
    public void add(Stroke strok) {
        m_pArrayPoint.add(strok);
    }

    /**
     * 删除最后笔点
     */
    public void delLast() {
        if (m_pArrayPoint != null && m_pArrayPoint.size() > 0) {
            m_pArrayPoint.remove(m_pArrayPoint.size() - 1);
        }
    }

    /**
     * 得到数据
     *
     * @return
     */
    public ArrayList<Stroke> getStrokes() {
        // Returns the live list rather than a copy, so changes the caller makes show up in later
        // drawMe calls.
        return m_pArrayPoint;
    }

    public void removeLast() {
        if (m_pArrayPoint != null && m_pArrayPoint.size() > 0) {
            m_pArrayPoint.remove(m_pArrayPoint.size() - 1);
        }

    }

    public void drawMe(Canvas canvas, StreamingController streamingController) {
        if(m_pArrayPoint !=null){
            FileLogger.getInstance().write(TAG,"Stroke:"+m_pArrayPoint.size());
        }else{
            FileLogger.getInstance().write(TAG,"Stroke : "+null);
        }
        if (m_pArrayPoint != null && m_pArrayPoint.size() > 0) {
            // 循环遍历绘制图像层中的所有笔迹线段
            for (Stroke pLine : m_pArrayPoint) {
                pLine.drawMe(canvas,streamingController);
            }
        }
    }

    public void drawMe(StreamingController streamingController) {
        if(m_pArrayPoint !=null){
            FileLogger.getInstance().write(TAG,"Stroke:"+m_pArrayPoint.size());
        }else{
            FileLogger.getInstance().write(TAG,"Stroke : "+null);
        }
        if (m_pArrayPoint != null && m_pArrayPoint.size() > 0) {
            // 循环遍历绘制图像层中的所有笔迹线段
            for (Stroke pLine : m_pArrayPoint) {
                // Each stroke gets its own penDown and penUp, so strokes stay separate on the
                // controller instead of joining into one line.
                streamingController.penDown();
                pLine.drawMe(streamingController);
                streamingController.penUp();
            }
        }
    }

}
