/*
 * On click, hands the ThemeReply's img and the head view's context to CommonUtil.showSingleImage.
 * img is read at click time.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.ThemeReplyListModel;
import com.dranetra.views.PostAnswerHeadView;

public class ReplyImageClickListener implements View.OnClickListener {
	final PostAnswerHeadView headView;
	final ThemeReplyListModel.ThemeReply reply;


	public ReplyImageClickListener(final PostAnswerHeadView headView, final ThemeReplyListModel.ThemeReply reply) {
		this.headView = headView;
		this.reply = reply;
	}


	@Override
	public void onClick(View v) {
		CommonUtil.showSingleImage(headView.getContext(), reply.img);
	}

}
