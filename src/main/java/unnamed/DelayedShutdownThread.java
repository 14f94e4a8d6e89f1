/*
 * Counts down a shutdown delay on a daemon thread in 10-second sleeps, starting from an already
 * elapsed time. The first time 30 seconds or less remain, it minimizes all windows, plays an alert
 * and logs, just once. When time runs out it sets the static finished flag and shows the config
 * window. Interruption logs and stops the sleep timer, and a caught ThreadDeath is rethrown after
 * the handlers.
 */
package unnamed;

/**
 * Sets up a delayed shutdown timer.
 */
public class DelayedShutdownThread implements Runnable, TransferConstants, WindowTitles, ClientMessages
{
	public static boolean finished = false;
	private Thread thread;
	private long elapsed, duration;

	/*
	 * Constructor for a DelayedShutdownThread
	 */
	DelayedShutdownThread(long time, long duration)
	{
		elapsed       = time;
		this.duration = duration;
		thread        = ThreadManager.createThread("ATC_NOST", this);
		thread.setDaemon(true);
	}

	protected long getDuration()
	{
		return duration;
	}

	/**
	 * Method executed by the thread
	 */
	public void run()
	{
		boolean stopflag = false;
		try
		{
			boolean beeped = false;
			while(elapsed < duration)
			{
				Thread.sleep(10 * 1000L);
				elapsed += (10 * 1000L);
				// With duration 60000 and elapsed 0, the third sleep brings elapsed to 30000, so
				// 30000 remain and the alert fires; beeped keeps later passes quiet.
				if(((duration - elapsed) <= (30 * 1000L)) && !beeped)
				{
					beeped = true;
					WindowManager.minimizeAll();
					DialogUtil.playAlert();
					Logger.log("1", "Application will sleep in 30 seconds");
				}
			}
			finished = true;
			SessionManager.showConfigWindow();
		}
		catch(TransferException exc)
		{
			ErrorHandler.onSessionExpired(exc);
		}
		catch(InterruptedException ex)
		{
			Logger.log("3", new StringBuffer("Error !!! Sleep thread interrupted : ").append(ex).toString());
			SleepTimer.stopSleep();
		}
		catch(ThreadDeath exc)
		{
			stopflag = true;
		}
		if(stopflag)
			throw new ThreadDeath();
	}

	public void start()
	{
		thread.start();
	}
}
