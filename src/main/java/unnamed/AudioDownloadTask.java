/*
 * Background download of one URL into the app's data directory under a given file name, reporting
 * the written file, or null on any failure, to the listener directly on the downloading thread
 * rather than through a handler.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AudioDownloadTask implements Runnable {
	final AudioCache audioCache;
	final String url;
	final String fileName;
	final AudioCache.FileListener listener;
	
	AudioDownloadTask(AudioCache audioCache, String url,String fileName, AudioCache.FileListener listener) {
		this.audioCache = audioCache;
		this.url = url;
		this.fileName = fileName;
		this.listener = listener;
	}

	@Override
	public void run() {
		File dest = null;
		InputStream is = null;
		OutputStream os = null;
		HttpURLConnection conn = null;
		
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			is = conn.getInputStream();
			String path = StoragePathUtil.getDataDir();
			// With no data directory there is nowhere to write, so the listener gets null and the
			// finally block still closes the stream and connection.
			if (path == null) {
				listener.onFileReady(null);
				return;
			}
			path += "/" + fileName;
			
			dest = new File(path);
			os = new FileOutputStream(dest);
			
			byte buff[] = new byte[4096]; // buffer size 4k
			int len = is.read(buff);
			
			while (-1 != len) {
				os.write(buff, 0, len);
				len = is.read(buff);
			}
			
			listener.onFileReady(dest);
			
		} catch (Exception e) {
			e.printStackTrace();
			// A partly written file is deleted so a truncated download is not left behind under
			// that name.
			if (dest != null && dest.exists()) {
				dest.delete();
			}
			listener.onFileReady(null);
		} finally {
			try {
				if (os != null) {
					os.close();
				}

				if (is != null) {
					is.close();
				}
				
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
