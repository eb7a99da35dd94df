/*
 * Reports speech engine initialisation. Any nonzero code shows a throttled toast that includes
 * that code, and code 0 does nothing.
 */
package unnamed;

import com.iflytek.cloud.InitListener;
import com.dranetra.activity.TextSearchActivity;

public class SpeechInitListener implements InitListener {

	final TextSearchActivity activity;

	public SpeechInitListener(TextSearchActivity act) {
		this.activity = act;
	}

	@Override
	public void onInit(int code) {
		if (code != 0) {
			ToastUtil.showThrottledToast("初始化失败，错误码：" + code, 1000);
		}
	}
}
