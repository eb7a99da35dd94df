/*
 * Creates and hands out app directories on external storage. init makes a dranetra folder with
 * log, cache, image and voice subfolders, remembers their absolute paths in static fields and
 * starts a CacheCleaner thread on that root. Each getter reruns init with the remembered context
 * while its path is still empty. When external storage is not mounted, init sets nothing, so the
 * getters return null until a later call finds it mounted.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 常用目录
 */
public class StoragePathUtil {
    private static Context context;
    private static String logDir;
    private static String cacheDir;
    private static String imageDir;
    private static String voiceDir;

    /**
     * Apart from init: it returns the storage root plus "/data1/", with a trailing slash, creating
     * the folder on first use. It returns null when storage is not mounted.
     */
    public static String getDataDir() {
        String path = null;
        File root = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            root = Environment.getExternalStorageDirectory();
        }
        if (root != null) {
            File file = new File(root.toString() + "/" + "data1/");
            if (!file.exists()) {
                file.mkdirs();
            }
            path = root.toString() + "/" + "data1/";
        }
        return path;
    }

    /**
     * Each line is prefixed with the line separator, so lines "a" and "b" give
     * separator+"a"+separator+"b". A missing or null file gives "", and a read error keeps what
     * was read before it.
     */
    public static String readFile(File file) {
        String content = "";
        if (file != null && file.exists()) {
            StringBuilder result = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));//构造一个BufferedReader类来读取文件
                String line = null;
                while ((line = br.readLine()) != null) {//使用readLine方法，一次读一行
                    result.append(System.lineSeparator() + line);
                }
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            content = result.toString();
        }
        return content;
    }

    public static void init(Context context) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        try {
            // Remembered so the getters can rerun init later without being handed a context.
            StoragePathUtil.context = context;
            final File root = new File(Environment.getExternalStorageDirectory(), "dranetra");
            if (!root.exists()) {
                root.mkdir();
            }

            final File log = new File(root, "log");
            if (!log.exists()) {
                log.mkdir();
            }
            logDir = log.getAbsolutePath();

            final File cache = new File(root, "cache");
            if (!cache.exists()) {
                cache.mkdir();
            }
            cacheDir = cache.getAbsolutePath();
            final File image = new File(root, "image");
            if (!image.exists()) {
                image.mkdir();
            }
            imageDir = image.getAbsolutePath();
            final File voice = new File(root, "voice");
            if (!voice.exists()) {
                voice.mkdir();
            }
            voiceDir = voice.getAbsolutePath();
            //每次运行APP清理根目录下的文件和图片缓存
            new Thread(new CacheCleaner(root)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLogDir() {
        if (TextUtils.isEmpty(logDir)) {
            init(context);
        }
        return logDir;
    }

    public static String getCacheDir() {
        if (TextUtils.isEmpty(cacheDir)) {
            init(context);
        }
        return cacheDir;
    }

    public static String getImageDir() {
        if (TextUtils.isEmpty(imageDir)) {
            init(context);
        }
        return imageDir;
    }

    public static String getVoiceDir() {
        if (TextUtils.isEmpty(voiceDir)) {
            init(context);
        }
        return voiceDir;
    }

    /**
     * The crash log always sits in the log folder under one fixed name; if the folder path is
     * null, java.io.File treats the name alone as the path.
     */
    public static File getCrashLogFile() {
        return new File(getLogDir(), "崩溃日志.log");
    }

}
