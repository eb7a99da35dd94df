/*
 * Opens PostAnswerDetailActivity for one reply that has nested replies, passing the reply's ctrid
 * and ctid and, when set, the adapter's user id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.circle.activity.PostAnswerDetailActivity;
import com.dranetra.model.ThemeReplyListModel;

/**
 * Click listener for reply detail(点击全部回复>>跳转到详情列表)
 */
class ReplyCountClickListener implements View.OnClickListener {
	final ThemeReplyAdapter owner;
	final ThemeReplyListModel.ThemeReply reply;
	
	ReplyCountClickListener(ThemeReplyAdapter owner, ThemeReplyListModel.ThemeReply reply) {
		this.owner = owner;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		// With an empty nested reply list the tap does nothing.
		if (reply.replyModel.replyList.size() > 0 ) {
			Intent intent = new Intent(owner.context, PostAnswerDetailActivity.class);
			intent.putExtra("ctrid", reply.ctrid);
			intent.putExtra("ctid", reply.ctid);
			// The user_id extra is left out entirely when the adapter has none.
			if (owner.userId != null) {
				intent.putExtra("user_id", owner.userId);
			}
			owner.context.startActivity(intent);
		}
	}
}
