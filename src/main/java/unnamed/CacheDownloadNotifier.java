/*
 * Main-thread delivery of a cache download: passes the task's saved file to its listener when one
 * was given.
 */
package unnamed;

class CacheDownloadNotifier implements Runnable {
	final CacheDownloadTask task;

	CacheDownloadNotifier(CacheDownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.listener != null) {
			task.listener.onFileReady(task.file);
		}
	}
}
