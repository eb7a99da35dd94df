/*
 * Handles the reply to a favorite toggle on the answer screen. After closing the progress dialog,
 * a result of "1" is treated as an add and anything else as a removal. A message of "1" marks
 * success, which swaps the star icon and toasts. Any other message only toasts a failure.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.activity.MyCollectionAnswerActivity;

public class StarToggleCallback extends FavoriteTask {

	final MyCollectionAnswerActivity activity;

	public StarToggleCallback(final MyCollectionAnswerActivity activity, String qid, String uid) {
		super(qid, uid);
		this.activity = activity;
	}
	
	@Override
	protected void onFavoriteLoaded(String message, String result, int state) {
		DialogManager.getInstance().dismiss();
		// A null result counts as a removal, because the check is written as "1".equals(result).
		if ("1".equals(result)) {
			if ("1".equals(message)) {
				MyCollectionAnswerActivity.getCollectionIcon(activity).setBackgroundResource(R.drawable.mycollection_star_pre);
				ToastUtil.showShortToast("收藏成功");
				MyCollectionAnswerActivity.setCollected(activity, true);
			} else {
				ToastUtil.showShortToast("收藏失败");
			}
		} else {
			if ("1".equals(message)) {
				MyCollectionAnswerActivity.getCollectionIcon(activity).setBackgroundResource(R.drawable.searchresult_coll_nor);
				ToastUtil.showShortToast("已取消收藏");
				MyCollectionAnswerActivity.setCollected(activity, true);
			} else {
				ToastUtil.showShortToast("取消失败");
			}
		}
	}

}
