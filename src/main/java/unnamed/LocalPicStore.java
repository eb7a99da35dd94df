/*
 * Writes Bitmaps as JPEG files into one cache directory and deletes them again. picDir is resolved
 * once from CacheUtils.getImageCachePath() when the class loads, and saveBitmap and clearPicDir
 * both work on it. saveBitmap creates a named file at quality 80 and returns it, or null on
 * failure. overwriteBitmap rewrites an existing file at quality 100. clearPicDir removes the files
 * and then the directory itself, which saveBitmap recreates on its next call.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储Bitmap对象到本地
 *
 */
public class LocalPicStore {

    /**
     * The path is fixed at class load, so a later change to the cache path is not seen here.
     */
    private static File picDir = new File(CacheUtils.getImageCachePath());

    /**
     * 通过Bitmap对象，在本地生成jpg图片
     *
     * @param name   jpg图片名称
     * @param bitmap Bitmap对象
     * @return 返回生成的jpg图片文件的File对象，失败时为null
     */
    public static File saveBitmap(String name, Bitmap bitmap) {
        AppLog.logDebug("SavePicToLocal", "name:" + name);
        // mkdir creates only the last path level and its result is ignored. If the parent is
        // missing, createNewFile then throws IOException and the method returns null.
        if (!picDir.exists()) {
            picDir.mkdir();
        }
        // The name is appended as given and must carry its own extension, so "a.jpg" becomes
        // picDir/a.jpg. An existing file with that name is truncated and rewritten.
        File img = new File(picDir + "/" + name);
        FileOutputStream fos = null;
        try {
            img.createNewFile();
            fos = new FileOutputStream(img);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so it is caught first and gives
            // null without printing a stack trace.
            img = null;
        } catch (IOException e) {
            e.printStackTrace();
            img = null;
        } finally {
            // The stream may already be closed inside the try; closing a FileOutputStream a second
            // time has no further effect.
            StreamUtils.closeQuietly(fos);
        }
        return img;
    }

    /**
     * 清空图片缓存文件夹
     */
    public static void clearPicDir() {
        // Only plain files are deleted. If a subdirectory remains, picDir.delete() fails on the
        // non-empty directory and the directory survives.
        if (picDir.exists()) {
            File[] files = picDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (files[i].exists()) {
                        boolean fileDeleted = files[i].delete();
                        AppLog.logDebug("SavePicToLocal", "is_not   deleteDir===" + fileDeleted);
                    }
                }

            }
            if (picDir.exists()) {
                boolean dirDeleted = picDir.delete();
                AppLog.logDebug("SavePicToLocal", "文件的名字是    deleteDir   haha" + dirDeleted);
            }
        }

        // After a successful delete, listFiles returns null and nothing is logged; otherwise this
        // logs what remained.
        File[] files = picDir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                AppLog.logDebug("SavePicToLocal", "文件的名字是    deleteDir" + files[i].toString());

            }
        }
    }

    /**
     * 覆盖已存在的bitmap
     *
     * @param oldImg 要覆盖的图片文件
     * @param bitmap 写入的Bitmap对象
     * @return 是否写入成功
     */
    public static boolean overwriteBitmap(File oldImg, Bitmap bitmap) {
        // A missing file returns false and is not created; use saveBitmap to create a new file.
        if (oldImg.exists()) {
            //存在则覆盖
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(oldImg);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                fos.flush();
                fos.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                StreamUtils.closeQuietly(fos);
            }
        }

        return false;
    }
}
