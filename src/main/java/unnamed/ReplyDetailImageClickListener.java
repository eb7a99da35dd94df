/*
 * On click, passes the ReplyDetailModel's info.img and the head view's context to
 * CommonUtil.showSingleImage; info is read at click time.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.ReplyDetailModel;
import com.dranetra.views.PostAnswerHeadView;

public class ReplyDetailImageClickListener implements View.OnClickListener {

	final PostAnswerHeadView headView;
	final ReplyDetailModel model;


	public ReplyDetailImageClickListener(final PostAnswerHeadView headView, final ReplyDetailModel model) {
		this.headView = headView;
		this.model = model;
	}


	@Override
	public void onClick(View v) {
		CommonUtil.showSingleImage(headView.getContext(), model.info.img);
	}

}
