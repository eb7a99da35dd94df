/*
 * Runs on the worker thread started by decodeFromUri. It resolves the URI to a file path and
 * decodes it off the main thread, then posts the outcome back through the decoder's handler so the
 * listener runs on that handler's thread.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.Result;

class UriDecodeTask implements Runnable
{
	final QrImageDecoder owner;
	final Context context;
	final Uri uri;
	final QrImageDecoder.DecodeListener listener;
	
	UriDecodeTask(QrImageDecoder owner, Context context, Uri uri, QrImageDecoder.DecodeListener listener)
	{
		this.owner = owner;
		this.context = context;
		this.uri = uri;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		String filePath = QrImageDecoder.getFilePath(context, uri);
		if (TextUtils.isEmpty(filePath))
		{
			owner.handler.post(new NullResultNotifier(this));
		}
		else
		{
			Result result = owner.decodeQrCode(context, filePath);
			owner.handler.post(new ResultNotifier(this, result));
		}
	}	
}
