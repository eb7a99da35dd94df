/*
 * Starts PostAnswerDetailActivity for one reply, passing its ctrid and ctid plus true under the
 * open_keybord key.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.circle.activity.PostAnswerDetailActivity;
import com.dranetra.model.ThemeReplyListModel;
import com.dranetra.views.PostAnswerHeadView;

public class ReplyDetailClickListener implements View.OnClickListener {

	final PostAnswerHeadView headView;
	final ThemeReplyListModel.ThemeReply reply;
	final String userId;


	public ReplyDetailClickListener(final PostAnswerHeadView headView, final ThemeReplyListModel.ThemeReply reply, final String userId) {
		this.headView = headView;
		this.reply = reply;
		this.userId = userId;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(headView.getContext(), PostAnswerDetailActivity.class);
		intent.putExtra("ctrid", reply.ctrid);
		intent.putExtra("ctid", reply.ctid);
		intent.putExtra("open_keybord", true);
		// user_id is added only when a user id was given, so the receiving screen finds no extra
		// rather than a null one.
		if (userId != null) {
			intent.putExtra("user_id", userId);
		}
		headView.getContext().startActivity(intent);
	}

}
