/*
 * Opens the student main page for a ThemeUser. It passes the stored userId as the first argument
 * and the user's uid as the second, with the head view's context.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;
import com.dranetra.model.ThemeReplyListModel;
import com.dranetra.views.PostAnswerHeadView;

public class StudentAvatarClickListener implements View.OnClickListener {
	final PostAnswerHeadView headView;
	final String userId;
	final ThemeReplyListModel.ThemeUser user;


	public StudentAvatarClickListener(final PostAnswerHeadView headView, final String userId, final ThemeReplyListModel.ThemeUser user) {
		this.headView = headView;
		this.userId = userId;
		this.user = user;
	}


	@Override
	public void onClick(View v) {
		StudentMainPageActivity.start(headView.getContext(), userId, user.uid);
	}

}
