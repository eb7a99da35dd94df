/*
 * Closes the QR capture activity when the attached view is clicked, by calling finish on it.
 */
package unnamed;

import android.view.View;

import com.dranetra.qrcode.QrCodeCaptureActivity;

public class FinishClickListener implements View.OnClickListener
{
	final QrCodeCaptureActivity activity;
	
	public FinishClickListener(QrCodeCaptureActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
