/*
 * Opens the student main page for the author in a ThemeModel. It passes the head view's context
 * and the model's cid and uid, which are read at click time.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;
import com.dranetra.model.ThemeListModel;
import com.dranetra.views.PostDetailHeadView;

public class PostDetailAvatarClickListener implements View.OnClickListener {
	final PostDetailHeadView headView;
	final ThemeListModel.ThemeModel model;


	public PostDetailAvatarClickListener(final PostDetailHeadView headView, final ThemeListModel.ThemeModel model) {
		this.headView = headView;
		this.model = model;
	}


	@Override
	public void onClick(View v) {
		StudentMainPageActivity.start(headView.getContext(), model.cid, model.uid);
	}

}
