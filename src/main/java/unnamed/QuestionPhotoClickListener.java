/*
 * Opens question photos on click, choosing the viewer by question type and by the data present.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.QuestionDetailModel;
import com.dranetra.views.QuestionDetailHeadView;

import java.util.ArrayList;

public class QuestionPhotoClickListener implements View.OnClickListener {

	final QuestionDetailHeadView headView;
	final QuestionDetailModel model;


	public QuestionPhotoClickListener(final QuestionDetailHeadView headView, final QuestionDetailModel model) {
		this.headView = headView;
		this.model = model;
	}


	@Override
	public void onClick(View v) {
		// Type "4" with a non-empty photolist shows the whole list. Otherwise a single photo is
		// needed. If the head view's photo list is non-empty, both that list and the photo go to
		// showImageFrom; else the photo is shown alone. With no photo, nothing happens.
		if ("4".equals(model.type) && model.questionContent != null && model.questionContent.photolist != null
				&& model.questionContent.photolist.size() > 0) {
			CommonUtil.showImages(headView.getContext(), (ArrayList) model.questionContent.photolist);
		} else {
			if (model.questionContent != null && model.questionContent.photo != null) {
				if (QuestionDetailHeadView.getPhotoList(headView) != null && QuestionDetailHeadView.getPhotoList(headView).size() > 0) {
					CommonUtil.showImageFrom(headView.getContext(), QuestionDetailHeadView.getPhotoList(headView), model.questionContent.photo);
				} else {
					CommonUtil.showSingleImage(headView.getContext(), model.questionContent.photo);
				}
			}
		}
	}

}
