/*
 * Bridges iFlytek RecognizerDialog callbacks to TextSearchActivity. An error becomes a toast of
 * its plain description. Every result, partial or final, is forwarded unfiltered with isLast to
 * onRecognizerResult.
 */
package unnamed;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.dranetra.activity.TextSearchActivity;

public class SpeechDialogListener implements RecognizerDialogListener {

	final TextSearchActivity activity;

	public SpeechDialogListener(TextSearchActivity act) {
		this.activity = act;
	}

	@Override
	public void onError(SpeechError error) {
		TextSearchActivity.showToastOf(activity, error.getPlainDescription(true));
	}

	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		activity.onRecognizerResult(result, isLast);
	}
}
