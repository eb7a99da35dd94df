/*
 * Delivers a decode result to the task's listener; the result is null when both readers failed.
 */
package unnamed;

import com.google.zxing.Result;

class ResultNotifier implements Runnable
{
	final UriDecodeTask task;
	final Result result;
	
	ResultNotifier(UriDecodeTask task, Result result)
	{
		this.task = task;
		this.result = result;
	}

	@Override
	public void run()
	{
		task.listener.onDecodeResult(result);
	}
}
