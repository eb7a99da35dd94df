/*
 * Geometry helpers for a crop window: they convert a fixed 36dp handle size to pixels, decide
 * which handle, edge or centre a touch hits on the crop rectangle, and compute the offset between
 * the touch and that handle's anchor. findPressedHandle yields a ResizeDirection, which
 * calculateHandleOffset can take with the same touch and rectangle to produce an x/y offset. The
 * only outside state read is the static CropOverlayView.a(), which moves the CENTER test before or
 * after the edge tests.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;

import com.edmodo.cropper.cropwindow.CropOverlayView;

public class CropGeometry {
  /**
   * This is 36dp; at density 2.0 it is 72px.
   */
  public static float getHandleSizeInPixels(Context context) {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 36.0F, 
        context.getResources().getDisplayMetrics());
  }

  /**
   * Offset is (anchor - touch) on each axis the handle moves, and 0 on axes it does not. Example:
   * TOP_LEFT with left=100, top=50 and a touch at (110, 55) gives (-10, -5). A null handle returns
   * null, not a zero pair.
   */
  public static Pair<Float, Float> calculateHandleOffset(
      ResizeDirection handle, float touchX, float touchY, 
      float left, float top, float right, float bottom) {
    if (handle == null) {
      return null;
    }

    float offsetX = 0.0F;
    float offsetY = 0.0F;

    switch (handle) {
      case TOP_LEFT:
        offsetX = left - touchX;
        offsetY = top - touchY;
        break;

      case TOP_RIGHT:
        offsetX = right - touchX;
        offsetY = top - touchY;
        break;

      case BOTTOM_LEFT:
        offsetX = left - touchX;
        offsetY = bottom - touchY;
        break;

      case BOTTOM_RIGHT:
        offsetX = right - touchX;
        offsetY = bottom - touchY;
        break;

      case LEFT:
        offsetX = left - touchX;
        break;

      case TOP:
        offsetY = top - touchY;
        break;

      case RIGHT:
        offsetX = right - touchX;
        break;

      case BOTTOM:
        offsetY = bottom - touchY;
        break;

      case CENTER:
        // CENTER anchors to the rectangle midpoint: left=0, right=200, top=0, bottom=100 with a
        // touch at (90, 40) gives (10, 10).
        offsetX = (right + left) / 2.0F - touchX;
        offsetY = (top + bottom) / 2.0F - touchY;
        break;

      default:
        break;
    }

    return new Pair(offsetX, offsetY);
  }

  /**
   * The first hit wins, in this order: corners, then CENTER if isNotFixedAspect is true, then the
   * top, bottom, left and right edges, then CENTER otherwise. Returns null when the touch is in no
   * zone.
   */
  public static ResizeDirection findPressedHandle(
      float x, float y, float left, float top, float right, 
      float bottom, float handleSize) {
    // Corner zones are squares extending handleSize on each side of the corner. With handleSize
    // 72, corner (100, 100) and a touch at (160, 150), both differences are within 72, so the
    // result is TOP_LEFT. When zones overlap on a small rectangle, the earlier corner wins.
    if (isNearPoint(x, y, left, top, handleSize)) {
      return ResizeDirection.TOP_LEFT;
    }
    if (isNearPoint(x, y, right, top, handleSize)) {
      return ResizeDirection.TOP_RIGHT;
    }
    if (isNearPoint(x, y, left, bottom, handleSize)) {
      return ResizeDirection.BOTTOM_LEFT;
    }
    if (isNearPoint(x, y, right, bottom, handleSize)) {
      return ResizeDirection.BOTTOM_RIGHT;
    }

    // In this mode any strictly interior touch that is not on a corner becomes CENTER, so edges
    // can only be grabbed from just outside the rectangle or exactly on its border.
    if (isInsideRect(x, y, left, top, right, bottom) && isNotFixedAspect()) {
      return ResizeDirection.CENTER;
    }

    // Edge zones run strictly between the two ends of the edge and reach handleSize to either side
    // of it.
    if (isOnHorizontalEdge(x, y, left, right, top, handleSize)) {
      return ResizeDirection.TOP;
    }
    if (isOnHorizontalEdge(x, y, left, right, bottom, handleSize)) {
      return ResizeDirection.BOTTOM;
    }
    if (isOnVerticalEdge(x, y, left, top, bottom, handleSize)) {
      return ResizeDirection.LEFT;
    }
    if (isOnVerticalEdge(x, y, right, top, bottom, handleSize)) {
      return ResizeDirection.RIGHT;
    }

    // Here interior touches are tested for CENTER only after the edges, so a touch within
    // handleSize inside an edge resizes instead of moving.
    if (isInsideRect(x, y, left, top, right, bottom) && !isNotFixedAspect()) {
      return ResizeDirection.CENTER;
    }

    return null;
  }

  /**
   * True when CropOverlayView.a() returns false; that flag decides where CENTER falls in the
   * priority order.
   */
  private static boolean isNotFixedAspect() {
    return !CropOverlayView.a();
  }

  private static boolean isNearPoint(
      float x, float y, float targetX, float targetY, float threshold) {
    return (Math.abs(x - targetX) <= threshold) && (Math.abs(y - targetY) <= threshold);
  }

  private static boolean isOnHorizontalEdge(
      float x, float y, float left, float right, float edgeY, float threshold) {
    return (x > left) && (x < right) && (Math.abs(y - edgeY) <= threshold);
  }

  private static boolean isOnVerticalEdge(
      float x, float y, float edgeX, float top, float bottom, float threshold) {
    return (Math.abs(x - edgeX) <= threshold) && (y > top) && (y < bottom);
  }

  private static boolean isInsideRect(
      float x, float y, float left, float top, float right, float bottom) {
    // Comparisons are strict, so a point exactly on the border is not inside.
    return (x > left) && (x < right) && (y > top) && (y < bottom);
  }
}
