/*
 * Handles the card request's result messages. What 2 closes the add-card dialog, sets
 * cancel-reload, toasts success, refreshes the card list and posts a pay-info refresh event. What
 * 3 closes the progress dialog and shows the reason in the password tip.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dranetra.R;
import com.dranetra.activity.MyCardActivity;
import com.dranetra.chat.event.RefreshPayInfoEvent;

import de.greenrobot.event.EventBus;

public class MyCardHandler extends Handler {

	final MyCardActivity activity;

	public MyCardHandler(final MyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			MyCardActivity.getAddCardDialog(activity).dismiss();
			MyCardActivity.setCancelReload(activity, true);
			Toast.makeText(activity, "成功绑定卡券！", Toast.LENGTH_LONG).show();
			activity.onFinished();
			activity.requestData(ListAction.refresh);
			EventBus.getDefault().post(new RefreshPayInfoEvent());
			break;
		case 3:
			DialogManager.getInstance().dismiss();
			final TextView errorTip = (TextView) MyCardActivity.getAddCardDialog(activity).findViewById(R.id.tv_password_tip);
			String reason = msg.getData().getString("reason");
			// A blank reason keeps the tip's previous text, but the tip is still made visible.
			if(StringUtil.isNotBlank(reason)) {
				errorTip.setText(reason);
			}
			errorTip.setVisibility(View.VISIBLE);
			break;
		}
		// Other what values do nothing here before the superclass call.
		super.handleMessage(msg);
	}

}
