/*
 * On click, passes the ThemeModel's imgurl and the head view's context to
 * CommonUtil.showSingleImage. The model field is read at click time, not at construction.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.ThemeListModel;
import com.dranetra.views.PostDetailHeadView;

public class PostDetailImageClickListener implements View.OnClickListener {
	final PostDetailHeadView headView;
	final ThemeListModel.ThemeModel model;


	public PostDetailImageClickListener(final PostDetailHeadView headView, final ThemeListModel.ThemeModel model) {
		this.headView = headView;
		this.model = model;
	}


	@Override
	public void onClick(View v) {
		CommonUtil.showSingleImage(headView.getContext(), model.imgurl);
	}

}
