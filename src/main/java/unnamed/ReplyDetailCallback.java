/*
 * Applies a reply detail response to the answer detail screen. It hides the progress dialog and
 * ends a running refresh. For a non-null body it stores the body, binds the header with the user
 * id, fills the reply list, sets the answer tag's visibility and focuses the input.
 */
package unnamed;

import android.view.View;

import com.dranetra.circle.activity.PostAnswerDetailActivity;
import com.dranetra.model.ReplyDetailModel;

public class ReplyDetailCallback extends ReplyListCallback {

	final PostAnswerDetailActivity activity;

	public ReplyDetailCallback(PostAnswerDetailActivity activity,
			String requestId) {
		super(requestId);
		this.activity = activity;
	}

	@Override
	public void onResult(ReplyDetailModel body, int statusCode) {
		DialogManager.getInstance().dismiss();
		// The refresh is ended before the body check, so the spinner stops even when the response
		// is null.
		if (PostAnswerDetailActivity.getRefreshListView(activity)
				.isRefreshing()) {
			PostAnswerDetailActivity.getRefreshListView(activity)
					.onRefreshComplete();
		}
		if (body != null) {
			PostAnswerDetailActivity.setReplyDetail(activity, body);
			PostAnswerDetailActivity.getHeadView(activity).bindReplyDetail(body,
					PostAnswerDetailActivity.getUserId(activity));
			PostAnswerDetailActivity.getAdapter(activity)
					.setItems(body.replyList);
			// A null or empty reply list hides the tag. For example, zero replies sets GONE and
			// one reply sets VISIBLE.
			if (body.replyList != null && body.replyList.size() > 0)
				PostAnswerDetailActivity.getHeadView(activity)
						.getAnswerTagImage().setVisibility(View.VISIBLE);
			else
				PostAnswerDetailActivity.getHeadView(activity)
						.getAnswerTagImage().setVisibility(View.GONE);
			PostAnswerDetailActivity.focusInputOnOpen(activity);
		}
	}
}
