/*
 * Copies the current detail model's url to the clipboard, shows a throttled "copied" toast and
 * closes the share dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dranetra.activity.MyCollectionAnswerActivity;

public class CopyLinkClickListener implements View.OnClickListener {

	final MyCollectionAnswerActivity activity;
	final AlertDialog dialog;

	public CopyLinkClickListener(final MyCollectionAnswerActivity activity, final AlertDialog dialog) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 复制
		ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(MyCollectionAnswerActivity.getDetailModel(activity).url);
		ToastUtil.showThrottledToast("已复制链接", 1000);
		// Dismiss comes last, so the dialog closes only after the link is on the clipboard and the
		// toast is queued.
		dialog.dismiss();
	}

}
