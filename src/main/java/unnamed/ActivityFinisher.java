/*
 * Finishes the wrapped activity from any of three triggers: a dialog being cancelled, any dialog
 * button being clicked, or the object being run as a Runnable.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityFinisher implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable
{
	private final Activity activity;
	
	public ActivityFinisher(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		run();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		run();
	}

	@Override
	public void run()
	{
		activity.finish();
	}
}
