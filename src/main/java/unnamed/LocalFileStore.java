/*
 * Directory-backed file store: the constructor picks external storage when mounted, otherwise a
 * folder under the app's internal files dir, and the methods build, write and look up files there.
 * saveStream copies a stream into a file, closes both, and returns null on failure.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalFileStore {
	
	private Context context;
	private String dirPath;
	
	public LocalFileStore(Context context, String dir) {
		this.context = context;
		
		// The internal folder is created first so it exists as the fallback whenever external
		// storage is not mounted.
		File mydir = new File(this.context.getFilesDir(), dir);
		if (!mydir.exists()) {
			mydir.mkdirs();
		}
		
		dirPath = resolveDirectory(dir);
		if (dirPath == null) {
			dirPath = mydir.getAbsolutePath();
		}
	}
	
	private String resolveDirectory(String dir){
		String myDir = null;
		String sdStatus = Environment.getExternalStorageState();
		if(!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return null;
		} else {
			// The path is the storage root joined directly with dir, so dir needs its own leading
			// separator, as in "/audio".
			File path = new File(Environment.getExternalStorageDirectory() + dir);
			if(!path.exists()) {
				path.mkdir();
			}
			myDir = path.getAbsolutePath();
		}
		return myDir;
	}
	
	public File createFile(String fileName) throws IOException{
		String path;
		
		if (dirPath.endsWith("\\/")) {
			path = dirPath + fileName;
		} else {
			path = dirPath + "/" + fileName;
		}
		
		final File fd = new File(path);
		
		// An existing file is reused, and opening it for output in saveStream overwrites it from
		// the start.
		if(!fd.exists()) {
			fd.createNewFile();
		}
		
		return fd;
	}
	
	public File saveStream(String fileName, InputStream is) {
		File fd = null; 
		OutputStream os = null;
		try {
			fd = createFile(fileName);
			os = new FileOutputStream(fd);
			byte buff[] = new byte[1024 * 4];
			int len = -1;
			while ((len = is.read(buff)) != -1) {
				os.write(buff, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (fd != null && fd.exists()) { 
				fd.delete();
			}
			fd = null;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return fd;
	}
	
	/**
	 * Only builds the path; the file may not exist, so callers check exists().
	 */
	public File getFile(String fileName) {
		return new File(dirPath, fileName);
	}
}
