/*
 * On click, passes the reply's atUsers list, cast to ArrayList, with the head view's context to
 * CommonUtil.showImages. The object must be an ArrayList at run time.
 */
package unnamed;

import android.view.View;

import com.dranetra.views.PostDetailHeadView;

import java.util.ArrayList;

public class PostDetailPhotoClickListener implements View.OnClickListener {
	final PostDetailHeadView headView;
	final UserProfileModel.ReplyModel reply;


	public PostDetailPhotoClickListener(final PostDetailHeadView headView, final UserProfileModel.ReplyModel reply) {
		this.headView = headView;
		this.reply = reply;
	}


	@Override
	public void onClick(View v) {
		CommonUtil.showImages(headView.getContext(), (ArrayList) reply.atUsers);
	}

}
