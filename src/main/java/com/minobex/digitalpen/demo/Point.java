/*
 * Holds one pen sample as two 16-bit coordinates, which Stroke stores, serializes and draws.
 */
package com.minobex.digitalpen.demo;

public class Point {
    public short m_nX = 0;
    public short m_nY = 0;

    public void SetPoint(short nX, short nY)
    {
        m_nX  = nX;
        m_nY  = nY;
    }

    Point() {}
    public Point(short nX, short nY)
    {
        SetPoint(nX, nY);
    }
}
