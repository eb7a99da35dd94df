package unnamed;

/**
 * Aspect-ratio arithmetic of the crop window.
 */
public class CropMath {

    /**
     * Width over height of the rectangle.
     */
    public static float ratio(float left, float top, float right, float bottom) {
        return (right - left) / (bottom - top);
    }

    public static float calculateWidth(float top, float bottom, float aspectRatio) {
        return (bottom - top) * aspectRatio;
    }

    public static float calculateHeight(float left, float right, float aspectRatio) {
        return (right - left) / aspectRatio;
    }
}
