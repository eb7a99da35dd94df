package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.ArrayList;

public class MatrixUtils {
    /**
     * Reads MSCALE_X (index 0) and MSKEW_Y (index 3) as a column vector and returns its length. A
     * scale of 2 rotated 90° gives values 0 and 2, so the result is 2. This holds only for uniform
     * scale.
     */
    public static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleX = values[0];
        scaleX *= scaleX;
        float skewY = values[3];
        return (float) Math.sqrt(scaleX + (skewY * skewY));
    }

    // Moves rect2 so the mapped center of rect is its origin, then scales it from
    // the matrix space to a space whose longer side is max(i, i2).
    public static Rect mapRect(Rect rect, Rect rect2, Matrix matrix, int i, int i2) {
        // The center is the midpoint of the diagonal between corners 0 and 2. The (int) casts
        // truncate toward zero.
        ArrayList<FloatPoint> corderPoints = MatrixUtils.getCornerPoints(rect, matrix);
        float centerX = (corderPoints.get(2).x + corderPoints.get(0).x) / 2.0f;
        float centerY = (corderPoints.get(2).y + corderPoints.get(0).y) / 2.0f;
        // rect2 is moved in place, so the caller's Rect is modified.
        rect2.offset(-(int) centerX, -(int) centerY);
        float max = (float) (i > i2 ? i : i2);
        float width = (float) (rect.width() > rect.height() ? rect.width() : rect.height());
        // Example: i=1080, i2=1920 and rect 960x540 give ratio 1920/960 = 2. A matrix scale of 0.5
        // then gives a factor of 4.
        float ratio = max * 1.0f / width;
        float scale = ratio * 1.0f / getScale(matrix);
        return new Rect((int) (rect2.left * scale), (int) (rect2.top * scale), (int) (rect2.right * scale), (int) (scale * rect2.bottom));
    }

    /**
     * Maps the rect's size as a box anchored at (0,0), ignoring its left and top. Corners come in
     * the order top-left, top-right, bottom-right, bottom-left.
     */
    public static ArrayList<FloatPoint> getCornerPoints(Rect rect, Matrix matrix) {
        ArrayList<FloatPoint> arrayList = new ArrayList<>();
        float[] fArr = new float[2];
        float[] fArr2 = new float[2];
        fArr[0] = 0.0f;
        fArr[1] = 0.0f;
        matrix.mapPoints(fArr2, fArr);
        arrayList.add(new FloatPoint(fArr2[0], fArr2[1]));
        fArr[0] = (float) rect.width();
        fArr[1] = 0.0f;
        matrix.mapPoints(fArr2, fArr);
        arrayList.add(new FloatPoint(fArr2[0], fArr2[1]));
        fArr[0] = (float) rect.width();
        fArr[1] = (float) rect.height();
        matrix.mapPoints(fArr2, fArr);
        arrayList.add(new FloatPoint(fArr2[0], fArr2[1]));
        fArr[0] = 0.0f;
        fArr[1] = (float) rect.height();
        matrix.mapPoints(fArr2, fArr);
        arrayList.add(new FloatPoint(fArr2[0], fArr2[1]));
        return arrayList;
    }

    /**
     * Returns the axis-aligned bounds of the four mapped corners. There are always four points, so
     * the sentinel values never survive.
     */
    public static Rect getBoundingRect(Rect rect, Matrix matrix) {
        ArrayList<FloatPoint> corderPoints = MatrixUtils.getCornerPoints(rect, matrix);
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (int i = 0; i < corderPoints.size(); i++) {
            FloatPoint point2 = corderPoints.get(i);
            if (point2.x < minX) {
                minX = point2.x;
            }
            if (point2.x > maxX) {
                maxX = point2.x;
            }
            if (point2.y < minY) {
                minY = point2.y;
            }
            if (point2.y > maxY) {
                maxY = point2.y;
            }
        }
        // The casts truncate toward zero, so -2.7 becomes -2 and 5.9 becomes 5.
        return new Rect((int) minX, (int) minY, (int) maxX, (int) maxY);
    }
}
