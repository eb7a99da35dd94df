/*
 * Background download that streams a URL into the audio cache's file store under the given name,
 * then posts a notifier to the cache's handler so the listener receives the saved file there.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class CacheDownloadTask implements Runnable {
	final AudioCache audioCache;
	final String url;
	final String fileName;
	final AudioCache.FileListener listener;
	File file = null;
	
	CacheDownloadTask(AudioCache audioCache, String url,String fileName, AudioCache.FileListener listener) {
		this.audioCache = audioCache;
		this.url = url;
		this.fileName = fileName;
		this.listener = listener;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			
			InputStream is = conn.getInputStream();
			// saveStream returns null when writing fails, and that null is still posted to the
			// listener.
			file = audioCache.store.saveStream(fileName, is);
			audioCache.handler.post(new CacheDownloadNotifier(this));
			
		} catch (Exception e) {
			e.printStackTrace();
			if (file != null) {
				file.deleteOnExit();
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
