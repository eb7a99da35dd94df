/*
 * Opens the student main page for a PostDetailModel's author, passing its cid and uid with the
 * head view's context; the fields are read when clicked.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;
import com.dranetra.model.PostDetailModel;
import com.dranetra.views.PostDetailHeadView;

public class PostDetailUserClickListener implements View.OnClickListener {

	final PostDetailHeadView headView;
	final PostDetailModel model;


	public PostDetailUserClickListener(final PostDetailHeadView headView, final PostDetailModel model) {
		this.headView = headView;
		this.model = model;
	}


	@Override
	public void onClick(View v) {
		StudentMainPageActivity.start(headView.getContext(), model.cid, model.uid);
	}

}
