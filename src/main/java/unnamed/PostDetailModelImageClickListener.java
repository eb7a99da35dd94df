/*
 * On click, hands the PostDetailModel's img and the head view's context to
 * CommonUtil.showSingleImage; the field is read at click time.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.PostDetailModel;
import com.dranetra.views.PostDetailHeadView;

public class PostDetailModelImageClickListener implements View.OnClickListener {

	final PostDetailHeadView headView;
	final PostDetailModel model;


	public PostDetailModelImageClickListener(final PostDetailHeadView headView, final PostDetailModel model) {
		this.headView = headView;
		this.model = model;
	}


	@Override
	public void onClick(View v) {
		CommonUtil.showSingleImage(headView.getContext(), model.img);
	}

}
