/*
 * Maps payment outcomes to messages for the current ActivityFrame's handler. Codes 3 and 4 pass
 * through unchanged. Code 0 carries AlipayTask's raw result, which is parsed into 1 for success or
 * 2 for pending, while a failure only shows a toast. Nothing is forwarded if the activity is not
 * an ActivityFrame.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dranetra.activity.ActivityFrame;

class PayResultHandler extends Handler {
	final PayHelper helper;
	PayResultHandler(PayHelper helper){
		this.helper = helper;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
		case 4:
			if(PayHelper.activity instanceof ActivityFrame){
				((ActivityFrame)PayHelper.activity).handler.sendEmptyMessage(msg.what);
			}
			break;
		case 0:
			PayResult _pPayResult = new PayResult((String) msg.obj);
			_pPayResult.parse();
			String resultInfo = _pPayResult.getResultStatus();
			AppLog.logDebug("RechargeUtil", "resultStatus:" + resultInfo);
			int resultMsg = 0;
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultInfo, "9000"))
				resultMsg = 1;
			else {
				// 判断resultStatus 为非"9000"则代表可能支付失败
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultInfo, "8000")){
					resultMsg = 2;
					Toast.makeText(PayHelper.activity,"支付结果确认中",Toast.LENGTH_SHORT).show();
				}
				else{
					// 其他值就可以判断为支付失败
					Toast.makeText(PayHelper.activity,"支付失败",Toast.LENGTH_SHORT).show();
					// Leaving the switch here skips the forwarding below, so a failure sends no
					// message.
					break;
				}
			}
			if(PayHelper.activity instanceof ActivityFrame){
				((ActivityFrame)PayHelper.activity).handler.sendEmptyMessage(resultMsg);
			}
			break;			
		}
	}
}
