/*
 * Posts the whole ReplyDetailModel on the default greenrobot EventBus when clicked; subscribers
 * registered for that type receive it.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.ReplyDetailModel;
import com.dranetra.views.PostAnswerHeadView;

import de.greenrobot.event.EventBus;

public class ReplyDetailPostClickListener implements View.OnClickListener {
	final PostAnswerHeadView headView;
	final ReplyDetailModel model;


	public ReplyDetailPostClickListener(final PostAnswerHeadView headView, final ReplyDetailModel model) {
		this.headView = headView;
		this.model = model;
	}


	@Override
	public void onClick(View v) {
		EventBus.getDefault().post(model);
	}

}
