/*
 * Wraps a call to the capture activity's static restartSurface so that it can be posted or
 * scheduled as a Runnable.
 */
package unnamed;

import com.dranetra.qrcode.QrCodeCaptureActivity;

public class CaptureActivityRunnable implements Runnable
{
	final QrCodeCaptureActivity activity;
	
	public CaptureActivityRunnable(QrCodeCaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		QrCodeCaptureActivity.restartSurface(activity);
	}
}
