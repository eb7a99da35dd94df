/*
 * Static helpers that apply an android.graphics.Matrix to a Rect's width and height.
 * getCornerPoints maps the four corners of a rectangle placed at the origin, and getBoundingRect
 * and mapRect both build on it. getScale reads the matrix's scale factor, which mapRect uses to
 * convert from the matrix space to a target size. Calls share no state.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.ArrayList;

public class MatrixUtils {
    /**
     * Takes the length of the mapped x-axis vector from entries 0 and 3 (MSCALE_X and MSKEW_Y), so
     * rotation does not change it; scale 2 rotated 90 degrees gives values 0 and 2, hence 2.
     */
    public static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleX = values[0];
        scaleX *= scaleX;
        float skewY = values[3];
        return (float) Math.sqrt(scaleX + (skewY * skewY));
    }

    // Moves targetRect so the mapped center of rect is its origin, then scales it from
    // the matrix space to a space whose longer side is max(targetWidth, targetHeight).
    public static Rect mapRect(Rect rect, Rect targetRect, Matrix matrix, int targetWidth, int targetHeight) {
        ArrayList<FloatPoint> cornerPoints = MatrixUtils.getCornerPoints(rect, matrix);
        // Corners 0 and 2 are opposite, so their midpoint is the mapped center even when the
        // matrix rotates.
        float centerX = (cornerPoints.get(2).x + cornerPoints.get(0).x) / 2.0f;
        float centerY = (cornerPoints.get(2).y + cornerPoints.get(0).y) / 2.0f;
        // targetRect is moved in place, so the caller's Rect is modified.
        targetRect.offset(-(int) centerX, -(int) centerY);
        float max = (float) (targetWidth > targetHeight ? targetWidth : targetHeight);
        float width = (float) (rect.width() > rect.height() ? rect.width() : rect.height());
        // Example: targetWidth=1080, targetHeight=1920 and rect 960x540 give ratio 1920/960 = 2.
        // A matrix scale of 0.5 then gives a factor of 4.
        float ratio = max * 1.0f / width;
        float scale = ratio * 1.0f / getScale(matrix);
        return new Rect((int) (targetRect.left * scale), (int) (targetRect.top * scale), (int) (targetRect.right * scale), (int) (scale * targetRect.bottom));
    }

    /**
     * Maps (0,0), (w,0), (w,h), (0,h) in that order from the rect's width and height only, so its
     * left and top are ignored; one scratch array is reused for each mapping.
     */
    public static ArrayList<FloatPoint> getCornerPoints(Rect rect, Matrix matrix) {
        ArrayList<FloatPoint> corners = new ArrayList<>();
        float[] point = new float[2];
        float[] mapped = new float[2];
        point[0] = 0.0f;
        point[1] = 0.0f;
        matrix.mapPoints(mapped, point);
        corners.add(new FloatPoint(mapped[0], mapped[1]));
        point[0] = (float) rect.width();
        point[1] = 0.0f;
        matrix.mapPoints(mapped, point);
        corners.add(new FloatPoint(mapped[0], mapped[1]));
        point[0] = (float) rect.width();
        point[1] = (float) rect.height();
        matrix.mapPoints(mapped, point);
        corners.add(new FloatPoint(mapped[0], mapped[1]));
        point[0] = 0.0f;
        point[1] = (float) rect.height();
        matrix.mapPoints(mapped, point);
        corners.add(new FloatPoint(mapped[0], mapped[1]));
        return corners;
    }

    public static Rect getBoundingRect(Rect rect, Matrix matrix) {
        ArrayList<FloatPoint> cornerPoints = MatrixUtils.getCornerPoints(rect, matrix);
        // Inverted extremes let the first corner set all four bounds.
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (int i = 0; i < cornerPoints.size(); i++) {
            FloatPoint corner = cornerPoints.get(i);
            if (corner.x < minX) {
                minX = corner.x;
            }
            if (corner.x > maxX) {
                maxX = corner.x;
            }
            if (corner.y < minY) {
                minY = corner.y;
            }
            if (corner.y > maxY) {
                maxY = corner.y;
            }
        }
        // Casting to int truncates toward zero, so fractional edges can shift by up to one pixel.
        return new Rect((int) minX, (int) minY, (int) maxX, (int) maxY);
    }
}
