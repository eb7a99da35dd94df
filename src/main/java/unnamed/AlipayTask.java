/*
 * Runs the SDK payment call off the main thread and posts its raw result string to the helper's
 * handler as message 0.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable {
	final PayHelper helper;
	final String payInfo;
	AlipayTask(PayHelper helper,String payInfo){
		this.helper = helper;
		this.payInfo = payInfo;
	}
	public void run() {
		String result = new PayTask(PayHelper.activity).pay(payInfo);
		Message _mResultMsg = new Message();
		_mResultMsg.what = 0;
		_mResultMsg.obj = result;
		helper.handler.sendMessage(_mResultMsg);
	}
}
