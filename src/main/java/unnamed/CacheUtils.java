/*
 * Reads a whole file into memory and builds the paths of two cache folders under the application's
 * cache directory. The methods catch their own failures (IOException in the reader, any Exception
 * in the path builders), print them, and return null or an empty string instead of throwing.
 */
package unnamed;

import com.dranetra.application.YGTApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CacheUtils {

	
	/**
	 * Returns the file's full content, or null when the file is null, missing, empty (length 0) or
	 * an IOException occurs. Reads in 4096-byte chunks into a growing buffer until read returns
	 * -1.
	 */
	public static byte[] readFileBytes(File file) {
		byte[] fileBytes = null;
		try {
			if (file != null && file.exists() && file.length() != 0) {
				FileInputStream inStream = new FileInputStream(file);
				ByteArrayOutputStream byteOutstream = new ByteArrayOutputStream(
						4096);
				byte[] buffer = new byte[4096];
				while (true) {
					int read = inStream.read(buffer);
					if (read == -1) {
						break;
					}
					byteOutstream.write(buffer, 0, read);
				}
				inStream.close();
				byteOutstream.close();
				// Closing a ByteArrayOutputStream has no effect, so its bytes can still be taken
				// after close.
				fileBytes = byteOutstream.toByteArray();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileBytes;
	}

	/**
	 * Returns the cache directory's absolute path plus "/image_cache", or an empty string when the
	 * cache directory is null or the lookup throws; only the string is built, no folder is
	 * created.
	 */
	public static String getImageCachePath() {
		String path = "";
		try {
			File cacheDir = YGTApplication.getInstance().getCacheDir();
			if (cacheDir != null) {
				path = cacheDir.getAbsolutePath() + "/image_cache";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
	
	/**
	 * Same construction as getImageCachePath, with "/myquestion_cache" as the suffix.
	 */
	public static String getMyQuestionCachePath() {
		String path = "";
		try {
			File cacheDir = YGTApplication.getInstance().getCacheDir();
			if (cacheDir != null) {
				path = cacheDir.getAbsolutePath() + "/myquestion_cache";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
}
