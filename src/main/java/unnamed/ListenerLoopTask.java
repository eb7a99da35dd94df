/*
 * Keeps its thread busy polling GlobalListnerService.isRunning with no pause, and returns only
 * once that call reports false.
 */
package unnamed;

import com.dranetra.service.GlobalListnerService;

public class ListenerLoopTask implements Runnable
{
	final GlobalListnerService service;
	
	public ListenerLoopTask(GlobalListnerService service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		// 循环等待，直到服务停止运行
		while (GlobalListnerService.isRunning(service)) 
		{
		}
	}
}
