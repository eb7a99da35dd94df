/*
 * Reports a null result to the task's listener when no file path could be resolved.
 */
package unnamed;

class NullResultNotifier implements Runnable
{
	final UriDecodeTask task;
	
	NullResultNotifier(UriDecodeTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.listener.onDecodeResult(null);
	}
}
