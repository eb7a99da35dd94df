package unnamed;

/**
 * What the camera page tells its screen.
 */
public interface PhotoCallback {
    void onTip(String tip);

    void onCaptureStarted();

    void onOpenGallery();

    /**
     * The JPEG bytes with the picture's width and height.
     */
    void onPictureTaken(byte[] data, int width, int height);

    void onClose();
}
