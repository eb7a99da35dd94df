/*
 * Keeps one shared Timer behind a running flag, synchronized on the class. Tasks are scheduled
 * only between start and stop; stop cancels the timer but keeps the reference, so the next start
 * replaces it.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {

	private static Timer timer;
	
	private static boolean running = false;
	
	public synchronized static void start() {
		if(!running || timer == null) {
			stop();
			timer = new Timer();
			running = true;
		}
	}
	
	public synchronized static void schedule(TimerTask task, long delay, long period) {
		if(running && timer != null) {
			try{
				timer.schedule(task, delay, period);
			}catch(Exception e) {
				// A rejected schedule is retried on a new timer, which replaces the old one only
				// if the retry succeeds.
				Timer fresh = new Timer();
				try {
					fresh.schedule(task, delay, period);
					timer.cancel();
					timer = fresh;
				} catch(Exception e2) {
					fresh.cancel();
					e2.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}
	
	public synchronized static void stop() {
		running = false;
		if(timer != null) {
			timer.cancel();
			timer.purge();
		}
	}
}
