package unnamed;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks camera modes among those the device supports.
 */
public class CameraParamUtil {

    /**
     * JPEG quality of the shots.
     */
    public static int getPictureQuality() {
        return 90;
    }

    /**
     * The first of the wanted focus modes the camera supports, or null.
     */
    public static String findFocusMode(Camera.Parameters parameters, String[] wanted) {
        return findSupported(parameters.getSupportedFocusModes(), wanted);
    }

    /**
     * The first of the wanted flash modes the camera supports, or null.
     */
    public static String findFlashMode(Camera.Parameters parameters, String[] wanted) {
        return findSupported(parameters.getSupportedFlashModes(), wanted);
    }

    private static String findSupported(List<String> supported, String[] wanted) {
        if (supported != null) {
            for (String mode : wanted) {
                if (supported.contains(mode)) {
                    return mode;
                }
            }
        }
        return null;
    }
}
