/*
 * Loads, shrinks and saves bitmaps, and tracks saved files in an in-memory map from name or path
 * to File. The static helpers work without the singleton. loadSampledBitmap reads a content Uri
 * twice, first for bounds and then subsampled, and hands the result to compressToLimit.
 * saveBitmapToFile writes JPEG bytes under a size limit. The singleton's cacheBitmap and
 * saveBitmapToPath write full-quality JPEGs and register them in the map that getCachedFile,
 * removeCachedFile and deleteCachedFile consult. The map is not persisted, so each new process
 * starts with it empty.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片缓存
 */
public class ImageCacheManager {

    private static volatile ImageCacheManager instance;

    /**
     * Entries are added only after a write has left the file on disk.
     */
    private Map<String, File> fileCache;

    private ImageCacheManager() {
        fileCache = new HashMap<String, File>();
    }

    public static Bitmap loadSampledBitmap(Context context, Uri imagePath, int reqWidth, int reqHeight,
                                    int limitSize) {
        Bitmap bmp = null;
        try {

            InputStream isBm = context.getContentResolver().openInputStream(imagePath);

            final BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode allocates no pixels and fills only outWidth and outHeight,
            // which stay -1 when the stream cannot be decoded.
            options.inJustDecodeBounds = true;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Calculate inSampleSize
            BitmapFactory.decodeStream(isBm, null, options);
            isBm.close();
            int w = options.outWidth;
            int h = options.outHeight;
            // Skipped when the bounds decode failed, so the method then returns null.
            if (w != -1 && h != -1) {
                // Integer division on the longer side: a 4000x3000 image with reqWidth 1000 gives
                // 4. A square image matches neither branch and stays at 1.
                int inSampleSize = 1;
                if (w > h && w > reqWidth) {
                    inSampleSize = w / reqWidth;
                } else if (w < h && h > reqHeight) {
                    inSampleSize = h / reqHeight;
                }
                // Resets a nonpositive factor, such as one from a negative requested size, to 1.
                if (inSampleSize <= 0) {
                    inSampleSize = 1;
                }

                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                // 采样率
                newOpts.inSampleSize = inSampleSize;
                newOpts.inDither = true;
                newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // The first stream was consumed by the bounds pass, so a fresh one is opened for
                // the real decode.
                InputStream is = context.getContentResolver().openInputStream(imagePath);

                Bitmap sampled = BitmapFactory.decodeStream(is, null, newOpts);
                is.close();
                bmp = ImageCacheManager.compressToLimit(sampled, limitSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static Bitmap compressToLimit(Bitmap bmpIn, int limitSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100; each pass recompresses at the current quality and then lowers it
        // by 10.
        int options = 100;
        bmpIn.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Size is compared in whole kilobytes, so 1500 bytes counts as 1. With a limit that is
        // never met, the qualities tried run 100, 100, 90 and on down to 0. The loop then ends at
        // -10, leaving the quality-0 bytes.
        while (baos.toByteArray().length / 1024 > limitSize && options >= 0) {
            baos.reset();
            bmpIn.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decodes the final JPEG bytes into a new bitmap, so the caller gets the lossy result
        // rather than the input.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * Deletes any previous temp file at the fixed external-storage path and returns a file Uri for
     * that same path, so the next writer starts from no file.
     */
    public static Uri resetTempCropUri(Context context) {

        String tmpPath = Environment.getExternalStorageDirectory() + "/dranetra/Crop/temp_picture";

        File oldFile = new File(tmpPath);
        if (oldFile.exists()) {
            oldFile.delete();
        }

        return Uri.fromFile(new File(tmpPath));
    }

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * threads that skip the lock.
     */
    public static ImageCacheManager getInstance() {
        if (instance == null) {
            synchronized (ImageCacheManager.class) {
                if (instance == null) {
                    instance = new ImageCacheManager();
                }
            }
        }

        return instance;
    }

    /**
     * 把 content 或 file 类型的 uri 转为文件，无法解析时返回 null
     */
    public static File getFileFromUri(Context context, Uri uri) {
        File file = null;
        if (uri == null) {
            return file;
        }

        // A Uri without a scheme yields null.
        if (uri.getScheme() == null || TextUtils.isEmpty(uri.getScheme().toString())) {
            return file;
        }

        try {
            if (uri.getScheme().compareTo("content") == 0) {
                // Takes the _data column of the first row as the file path. Any exception from the
                // query or the column lookup is caught below and leaves null.
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            cursor.moveToFirst();
                            String path = cursor.getString(cursor.getColumnIndex("_data"));
                            cursor.close();
                            if (path != null) {
                                file = new File(path);

                                break;
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }

            } else if (uri.getScheme().compareTo("file") == 0) {
                // For file Uris, the path is the decoded path of the Uri.
                file = new File(uri.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    public static void saveBitmapToFile(Bitmap bitmap, File file, int limitSize) {

        if (bitmap == null || file == null) {
            return;
        }

        try {
            // The file is recreated empty before compressing. A failure here is only logged, and
            // the write below is still attempted.
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logDebug("img_save", "e: " + e.getMessage());
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at quality 80 and lowers it by 10 before each retry, clamped at 0, so a limit
        // that is never met ends after the quality-0 pass.
        int options = 80;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Example: with limitSize 200, a 350 KB result at 80 is retried at 70, 60 and so on, until
        // its size in whole kilobytes is 200 or less.
        while (baos.toByteArray().length / 1024 > limitSize && options > 0) {
            baos.reset();
            options -= 10;
            if (options < 0) {
                options = 0;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            fOut.write(baos.toByteArray());
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logDebug("img_save", "e2: " + e.getMessage());
        } finally {
            // Runs even after the explicit close, so the stream is also closed when the write
            // fails.
            StreamUtils.closeQuietly(fOut);
        }
    }

    /**
     * 获取缓存目录
     */
    private File getCacheDirectory() {
        // Returns null without mounted external storage, which makes cacheBitmap do nothing.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        File dir = new File(StoragePathUtil.getImageDir());
        if (!dir.exists()) {
            // mkdir creates only the last path segment, so the image directory's parent must
            // already exist.
            dir.mkdir();
        }
        return dir;
    }

    public File getCachedFile(String filename) {
        File result = null;
        // Looks only in the in-memory map, so a file written by an earlier process, or never
        // registered, gives null even if it exists on disk.
        if (TextUtils.isEmpty(filename)) {
            return result;
        }

        result = fileCache.get(filename);
        return result;
    }

    public void cacheBitmap(String filename, Bitmap bm) {
        if (getCacheDirectory() == null || bm == null) {
            return;
        }

        // Writes at quality 100 into the cache directory under the given name; FileOutputStream
        // truncates any existing content.
        File cacheFile = new File(getCacheDirectory() + "/" + filename);

        FileOutputStream out = null;
        try {
            cacheFile.createNewFile();
            out = new FileOutputStream(cacheFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Registered under the bare name, which getCachedFile and deleteCachedFile take as the
        // key.
        if (cacheFile.exists()) {
            fileCache.put(filename, cacheFile);
        }
    }

    /**
     * 移除指定缓存文件;
     */
    public void removeCachedFile(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return;
        }

        // Forgets the entry only; the file stays on disk.
        fileCache.remove(filename);
    }

    /**
     * 保存到指定的路径
     */
    public void saveBitmapToPath(String filePath, Bitmap bm) {

        if (TextUtils.isEmpty(filePath) || bm == null) {
            return;
        }

        File cacheFile = new File(filePath);

        FileOutputStream out = null;
        try {
            if (cacheFile.exists()) {
                cacheFile.delete();
            }

            cacheFile.createNewFile();
            out = new FileOutputStream(cacheFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (cacheFile.exists()) {
            // Keyed by the full path, so deleteCachedFile given the same path finds this entry.
            fileCache.put(filePath, cacheFile);
        }
    }

    /**
     * 删除指定缓存文件 ;
     */
    public void deleteCachedFile(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return;
        }

        // A name not in the map is tried as a file path, so passing a full path deletes a file
        // even when this process never registered it.
        File file = fileCache.remove(filename);
        if (file == null) {
            file = new File(filename);
        }
        if (file.exists()) {
            file.delete();
        }
    }

}
