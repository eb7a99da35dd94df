/*
 * Shared audio cache: getAudioFile returns a file already in the LocalFileStore or starts a
 * background download that reports later through a FileListener. init must run first, since store
 * is null until it does.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

public class AudioCache {

	private static AudioCache instance;
	LocalFileStore store;

	private AudioCache() {

	}

	public static AudioCache getInstance() {
		if (instance == null) {
			synchronized (AudioCache.class) {
				if (instance == null) {
					instance = new AudioCache();
				}
			}
		}
		return instance;
	}

	public interface FileListener {
		public void onFileReady(File file);
	}

	Handler handler = new Handler();

	public File getAudioFile(String url, FileListener listener) {
		File file = null;

		if (TextUtils.isEmpty(url) || url.contains("\\/")) {
			return null;
		}

		// The last path segment becomes the file name, so a URL ending in "clips/42" is cached as
		// "42.amr".
		String[] parts = url.replace("get?url=", "").split("\\/");
		int len = parts.length;

		String fileName = parts[len - 1] + ".amr";

		file = store.getFile(fileName);

		if (file == null || !file.exists()) {
			new Thread(new CacheDownloadTask(this, url, fileName, listener)).start();
			file = null;
		}
		return file;
	}

	/**
	 * Always returns null; the file arrives only through the listener, and an empty path starts
	 * nothing.
	 */
	public File downloadAudio(String path, String fileName, FileListener listener) {
		if (!TextUtils.isEmpty(path)) {
			new Thread(new AudioDownloadTask(this, path, fileName, listener)).start();
		}
		return null;
	}

	public void init(Context context, String dirName) {
		store = new LocalFileStore(context, dirName);
	}
}
