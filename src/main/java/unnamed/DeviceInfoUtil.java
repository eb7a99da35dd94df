package unnamed;

/**
 * The folder on external storage where the camera, crop and search screens keep their photos.
 */
public class DeviceInfoUtil {

    /**
     * StorageUtils2's data folder, ending in "/", or null when storage is not mounted.
     */
    public static String getStorageDir() {
        return StorageUtils2.getDataDir();
    }
}
