/*
 * Reacts to the pen service binding. Once it is bound, it registers the manager's callback with
 * the remote pen connection and asks for the pen's state; unbinding is only logged. It reads
 * PenServiceManager fields directly, so mIRemotePenConnection and mCallback must be set before
 * binding completes.
 */
package com.minobex.digitalpen.connect;

import com.minobex.digitalpen.common.LogUtil;
import com.minobex.digitalpen.service.OnPenServiceBindingListener;

/**
 * 服务绑定回调的处理方法
 * */
final class PenServiceBindingHandler implements OnPenServiceBindingListener{

	private PenServiceManager mPenMgr;
	
	
	PenServiceBindingHandler(PenServiceManager penMgr){
		 mPenMgr=    penMgr;
	}
	
	@Override
	public final void OnPenServiceBinded() {
		LogUtil.d("##### ..... ..... bind - OnPenServiceBinded()");
        LogUtil.d("##### ..... ..... bind - ..... setRemoteServiceCallback()");
        // Registration comes before penGetState, so the callback is already in place when the
        // state request goes out.
        mPenMgr.mIRemotePenConnection.registerPGPenServiceCallback(mPenMgr.mCallback);
        mPenMgr.mIRemotePenConnection.penGetState();
		
	}

	@Override
	public final void OnPenServiceUnbinded() {
		LogUtil.d("##### ..... ..... bind - OnPenServiceUnbinded()");
		
	}   
	
}
