/*
 * Drives TextSearchActivity's voice panels from iFlytek recognizer events. Speech start shows the
 * listen panel, and speech end shows the waiting panel and stops the ripple. An error returns to
 * the mic panel. Results reach onRecognizerResult only while tabIndex is 1. Events are only logged
 * and volume changes are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.dranetra.activity.TextSearchActivity;

public class SpeechRecognizerListener implements RecognizerListener {

	final TextSearchActivity activity;

	public SpeechRecognizerListener(TextSearchActivity act) {
		this.activity = act;
	}

	@Override
	public void onBeginOfSpeech() {
		Log.e("onBeginOfSpeech", "onEndOfSpeech");
		TextSearchActivity.showListenPanelOf(activity);
	}

	@Override
	public void onEndOfSpeech() {
		Log.e("onEndOfSpeech", "onEndOfSpeech");
		TextSearchActivity.showWaitingPanelOf(activity);
		activity.voiceWaveLayout.hideRipple();
	}

	@Override
	public void onError(SpeechError error) {
		Log.e("onError", error.getErrorDescription());
		// The error toast is suppressed on tab 0, but the panel reset and ripple hide below run on
		// every tab.
		if (activity.tabIndex != 0) {
			TextSearchActivity.showToastOf(activity, error.getErrorDescription());
		}
		TextSearchActivity.showMicPanelFromActivity(activity);
		// The ripple is hidden only when the wave layout exists.
		if (activity.voiceWaveLayout != null) {
			activity.voiceWaveLayout.hideRipple();
		}
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
		Log.e("onEvent", "arg:" + eventType + "arg1:" + arg1 + "arg2:" + arg2);
	}

	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		// On any other tab the result is dropped and the mic panel shown instead. isLast is not
		// checked, so every partial result on tab 1 is forwarded too.
		if (activity.tabIndex == 1) {
			activity.onRecognizerResult(result, isLast);
		} else {
			TextSearchActivity.showMicPanelOf(activity);
		}
		// Logging happens after forwarding, for every result.
		Log.e("onResult", "result=" + result.getResultString() + "  byte:" + isLast);
	}

	@Override
	public void onVolumeChanged(int volume, byte[] bytes) {
	}
}
