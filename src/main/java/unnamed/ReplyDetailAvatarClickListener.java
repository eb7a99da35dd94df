/*
 * Opens the student main page for the ReplyDetailModel's info uid. It passes an empty string as
 * the first argument, where PostDetail listeners pass a cid.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;
import com.dranetra.model.ReplyDetailModel;
import com.dranetra.views.PostAnswerHeadView;

public class ReplyDetailAvatarClickListener implements View.OnClickListener {

	final PostAnswerHeadView headView;
	final ReplyDetailModel model;


	public ReplyDetailAvatarClickListener(final PostAnswerHeadView headView, final ReplyDetailModel model) {
		this.headView = headView;
		this.model = model;
	}


	@Override
	public void onClick(View v) {
		StudentMainPageActivity.start(headView.getContext(), "", model.info.uid);
	}

}
