package unnamed;

import java.io.File;

/**
 * Paths for files the screens write (the camera's temporary photo).
 */
public class FileHelper {

    public static String getRootDirPath() {
        return StoragePathUtil.getDataDir();
    }

    /** Creates the file's folder, so that another app can write the file there. */
    public static void prepareFile(File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
