/*
 * Hands a local-image decode result, which may be null, to the capture activity and then dismisses
 * the dialog held by DialogManager.
 */
package unnamed;

import com.google.zxing.Result;
import com.dranetra.qrcode.QrCodeCaptureActivity;

public class DecodeResultListener implements QrImageDecoder.DecodeListener
{
	final QrCodeCaptureActivity activity;
	
	public DecodeResultListener(QrCodeCaptureActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDecodeResult(Result result)
	{
		this.activity.handleDecodeResult(result, null);
		DialogManager.getInstance().dismiss();
	}
}
