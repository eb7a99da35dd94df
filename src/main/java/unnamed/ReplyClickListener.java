/*
 * Click handler for a reply's answer button: each click posts that reply object to the default
 * EventBus, where subscribers receive it.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.ReplyDetailModel;

import de.greenrobot.event.EventBus;

class ReplyClickListener implements View.OnClickListener {
	
	final ReplyDetailAdapter adapter;
	final ReplyDetailModel.Reply reply;
	
	ReplyClickListener(ReplyDetailAdapter adapter, ReplyDetailModel.Reply reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		EventBus.getDefault().post(reply);
	}

}
