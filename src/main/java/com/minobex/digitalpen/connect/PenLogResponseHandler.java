/*
 * Handles the server's reply to a pen-log upload. On success it parses the body as JSON, decrypts
 * the "response" field with AES using CONSTANT.SECRET and an IV derived from that secret, and logs
 * the plain text. Failures are ignored, and the PenBLEManager passed to the constructor is not
 * kept.
 */
package com.minobex.digitalpen.connect;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.minobex.digitalpen.common.CONSTANT;
import com.minobex.digitalpen.common.LogUtil;
import com.minobex.digitalpen.security.AESEncryptor;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 落笔日志发送回调方法
 */
final class PenLogResponseHandler  extends TextHttpResponseHandler {

	PenLogResponseHandler(PenBLEManager manager){
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseStr) {
		// An empty or null body skips parsing, so nothing is logged.
		if (!TextUtils.isEmpty(responseStr)) {
			try {
				JSONObject responseJSON = new JSONObject(responseStr);
				responseStr = AESEncryptor.aesDecrypt(
						responseJSON.optString("response"), CONSTANT.SECRET,
						AESEncryptor.getIv(CONSTANT.SECRET));
				LogUtil.d("pen log response str=="+responseStr);
			} catch (Exception e) {
				// Bad JSON or a failed decryption is only printed; the HTTP callback never sees
				// the error.
				e.printStackTrace();
			}
		}
		
	}

}
