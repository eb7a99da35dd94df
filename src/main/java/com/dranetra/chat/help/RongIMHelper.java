/*
 * Requests a Rong IM token through RongTokenTask and connects the Rong client with it, reporting
 * results by toast and EventBus. requestToken stores the caller's context and starts the task with
 * the saved name and avatar preferences. On success it saves the token, waits two seconds and
 * calls connectByToken. Each success or failure in either stage posts a RongConnectStateEvent.
 */
package com.dranetra.chat.help;

import android.content.Context;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import unnamed.ApiConstants;
import unnamed.RongTokenTask;
import unnamed.PreferenceStore;
import unnamed.ResultCallback;
import unnamed.AppLog;
import unnamed.StringUtil;
import unnamed.UserManager;
import unnamed.RongConnectStateEvent;

public class RongIMHelper {
	static final String TAG = RongIMHelper.class.getSimpleName();

	/**
	 * Assigned only by requestToken; the connect callbacks show toasts with it, so connectByToken
	 * expects requestToken to have run first.
	 */
	Context mCtx;

	private static RongIMHelper instance;

	private RongIMHelper() {
	}

	public static RongIMHelper getInstance() {
		// Double-checked lazy creation; the outer check skips locking once the instance exists.
		if (instance == null) {
			synchronized (RongIMHelper.class) {
				if (instance == null) {
					instance = new RongIMHelper();

				}
			}
		}
		return instance;
	}

	public void connectByToken(final String rongToken) {

		RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {

			@Override
			public void onTokenIncorrect() {
				AppLog.logDebug(TAG, "onTokenIncorrect");
				Toast.makeText(mCtx, "连接失败，token失效", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new RongConnectStateEvent());
			}

			@Override
			public void onSuccess(String userId) {
				AppLog.logDebug(TAG, "onSuccess" + userId);
				EventBus.getDefault().post(new RongConnectStateEvent());
				Toast.makeText(mCtx, "连接成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				AppLog.logDebug(TAG, "onError=" + errorCode);
				Toast.makeText(mCtx, "连接失败", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new RongConnectStateEvent());
			}
		});

	}

	/**
	 * 请求token, 成功后连接融云
	 * 
	 * @param ctx
	 */
	public void requestToken(Context ctx) {
		mCtx = ctx;
		final String name = PreferenceStore
				.getStringPref(ApiConstants.nameKey);
		final String header = PreferenceStore.getStringPref(
				ApiConstants.headerThumbKey);
		RongTokenTask task = new RongTokenTask();
		task.setNameAndHeader(name, header);
		task.setOnResponseListener(new ResultCallback() {

			@Override
			public <T> void onSuccess(T result, int requestType) {
				String token = (String) result;
				AppLog.logDebug(TAG, "token received");
				// A blank token is not saved, so the stored token and session key keep their
				// earlier values, yet connectByToken still runs with the blank value.
				if (StringUtil.isNotBlank(token)) {
					PreferenceStore.putStringPref(ApiConstants.rmTokenKey,
							token);
					UserManager.getInstance().setSessionKey(token);

				}
				
				try {
					// Blocks the callback's thread for two seconds before connecting; an interrupt
					// is only printed, and the connect still proceeds.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				    e.printStackTrace();
				}
				connectByToken(token);
			}

			@Override
			public void onError(Exception error) {
				AppLog.logDebug(TAG, "error: " + error);
				Toast.makeText(mCtx, "连接失败", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new RongConnectStateEvent());
			}
		});
		task.request();
	}

}
