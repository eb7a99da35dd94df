/*
 * Supplies ready-made Paint objects and fixed sizes for drawing: a plain fill paint, two stroke
 * paints whose widths are converted from dp to pixels using the screen's DisplayMetrics, a mask
 * paint, and two constant sizes. Every create method builds a new Paint, so a caller can change
 * one paint without affecting the others.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * 创建一些常用的Paint的工厂
 */
public class PaintFactory {

    /**
     * 创建默认的Paint
     *
     * @return Paint
     */
    public static Paint createDefaultPaint() {
        Paint defaultPaint = new Paint();
        defaultPaint.setColor(Color.parseColor("#ff00bbff"));
        defaultPaint.setStrokeWidth(1);
        return defaultPaint;
    }

    /**
     * 创建空心的Paint
     *
     * @param context
     * @return Paint
     */
    public static Paint createStrokePaint(Context context) {
        // applyDimension scales 2 dp by the display density, so at a density of 3.0 the stroke is
        // 6 pixels wide and the line looks the same on every screen.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, context.getResources().getDisplayMetrics());
        Paint strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#ff00bbff"));
        strokePaint.setStrokeWidth(size);
        strokePaint.setStyle(Paint.Style.STROKE);
        return strokePaint;
    }

    /**
     * 取得MarkerSize
     *
     * @return float
     */
    public static float getMarkerSize() {
        return 5.0f;
    }

    /**
     * 得到Mask的paint
     *
     * @param context
     * @return Paint
     */
    public static Paint createMaskPaint(Context context) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#64000000"));
        return paint;
    }

    /**
     * 取得Border的宽度
     *
     * @return float
     */
    public static float getBorderWidth() {
        // Returned as a plain number with no dp conversion; createBorderPaint does not read it and
        // sets its own 5 dp width instead.
        return 2;
    }

    /**
     * 创建一个Border(边框)的paint
     *
     * @param context
     * @return Paint
     */
    public static Paint createBorderPaint(Context context) {
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                context.getResources().getDisplayMetrics());
        Paint borderPaint = new Paint();
        borderPaint.setColor(0xff00bbff);
        borderPaint.setStrokeWidth(size);
        borderPaint.setStyle(Paint.Style.STROKE);
        return borderPaint;
    }
}
