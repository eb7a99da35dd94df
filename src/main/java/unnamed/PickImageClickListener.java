/*
 * On click, has the shared QrImageDecoder launch the image picker for the capture activity, which
 * receives the result under request code 1000.
 */
package unnamed;

import android.view.View;

import com.dranetra.qrcode.QrCodeCaptureActivity;

public class PickImageClickListener implements View.OnClickListener
{
	final QrCodeCaptureActivity activity;
	
	public PickImageClickListener(QrCodeCaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		QrImageDecoder.getInstance().pickImage(activity);
	}
}
