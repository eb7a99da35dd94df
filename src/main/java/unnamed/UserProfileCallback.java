/*
 * Fills StudentMainPageActivity's profile screen from a UserInfoRequest result. After the dialog
 * is dismissed, a non-null model is stored through setRelationInfo, and its fields are written
 * into the header views, the follow button, the circle and post sections and the tutor counters. A
 * null model leaves every view as it was.
 */
package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.StudentMainPageActivity;

public class UserProfileCallback extends UserInfoRequest {

	final StudentMainPageActivity activity;

	public UserProfileCallback(StudentMainPageActivity activity, String circleId, String userId) {
		super(circleId, userId);
		this.activity = activity;
	}

	@Override
	public void onResult(UserProfileModel model, int code) {
		DialogManager.getInstance().dismiss();
		if (model != null) {
			StudentMainPageActivity.setRelationInfo(activity, model);

			// Each value is joined with "" or a suffix, so a null field displays as the text
			// "null" rather than failing.
			StudentMainPageActivity.getFriendNum(activity).setText(model.replyCount + "\n好友数");
			StudentMainPageActivity.getUserNick(activity).setText(model.content + "");
			// An authorAvatar of "1" puts the sex_man drawable at the end of the nickname; any
			// other value, including null, puts sex_woman.
			StudentMainPageActivity.getUserNick(activity).setCompoundDrawablesWithIntrinsicBounds(null, null,
				"1".equals(model.authorAvatar) ? activity.getResources().getDrawable(R.drawable.sex_man) : activity.getResources().getDrawable(R.drawable.sex_woman), null);
			ImageLoader.getInstance().displayImage(model.authorName, StudentMainPageActivity.getHeadImage(activity), activity.mHeadOpts);

			StudentMainPageActivity.getGrade(activity).setText(model.status + "");
			StudentMainPageActivity.getSchoolName(activity).setText(model.isTop + "");
			StudentMainPageActivity.getUseDays(activity).setText(model.tagName + "");
			StudentMainPageActivity.getRemarksName(activity).setText(model.circleId + "");
			StudentMainPageActivity.getUserDes(activity).setText(model.extra + "");

			// The remarks row and line are hidden first and shown again only in the last viewCount
			// branch, so every outcome sets them.
			StudentMainPageActivity.getRemarksLayout(activity).setVisibility(View.GONE);
			StudentMainPageActivity.getRemarksLine(activity).setVisibility(View.GONE);

			// This default colour stays in place for the "0", "3" and "4" cases.
			StudentMainPageActivity.getCommentNum(activity).setTextColor(activity.getResources().getColor(R.color.tv_color15));
			// viewCount "0" hides the follow layout. "3" or "4" shows the follow label. Any other
			// value, including null, shows the cancel-follow label in tv_color13 and reveals the
			// remarks row.
			if ("0".equals(model.viewCount)) {
				StudentMainPageActivity.getFollowLayout(activity).setVisibility(View.GONE);
			} else if ("3".equals(model.viewCount) || "4".equals(model.viewCount)) {
				StudentMainPageActivity.getCommentNum(activity).setText("关注");
			} else {
				StudentMainPageActivity.getCommentNum(activity).setText("取消关注");
				StudentMainPageActivity.getCommentNum(activity).setTextColor(activity.getResources().getColor(R.color.tv_color13));
				StudentMainPageActivity.getRemarksLayout(activity).setVisibility(View.VISIBLE);
				StudentMainPageActivity.getRemarksLine(activity).setVisibility(View.VISIBLE);
			}

			// A null or empty list hides its section; otherwise the section is shown and the list
			// is handed to its view.
			if (model.replyThreads == null || model.replyThreads.size() == 0) {
				StudentMainPageActivity.getFollowCircleLayout(activity).setVisibility(View.GONE);
			} else {
				StudentMainPageActivity.getFollowCircleLayout(activity).setVisibility(View.VISIBLE);
				StudentMainPageActivity.getCardUserView(activity).setDataList(model.replyThreads);
			}

			StudentMainPageActivity.getTopicConversationText(activity).setText("TA的话题(" + model.lastReply + ")");
			if (model.replies == null || model.replies.size() == 0) {
				StudentMainPageActivity.getPostLayout(activity).setVisibility(View.GONE);
			} else {
				StudentMainPageActivity.getPostLayout(activity).setVisibility(View.VISIBLE);
				StudentMainPageActivity.getPostDetailHeadView(activity).setData(model.replies);
				// Only the first reply's floor feeds this count, and get(0) is reached only when
				// the list is non-empty.
				StudentMainPageActivity.getAskTeacherNum(activity).setText(model.replies.get(0).floor + "");
			}

			// show tutor count
			if (model.author != null) {
				// When author is null, these three counters keep their previous text.
				StudentMainPageActivity.getTutorNumView(activity).setText(model.author.name + "次");
				StudentMainPageActivity.getTutorNum(activity).setText(model.author.id + "次");
				StudentMainPageActivity.getSearchQuestionNum(activity).setText(model.author.avatar + "次");

				// The record line is built only when level is present; for example, id 3, thumb 1
				// and url 2 give "3胜1平2负".
				if (model.author.level != null) {
					StudentMainPageActivity.getFollowText(activity).setText(model.author.level.id + "胜"
						+ model.author.level.thumb + "平" + model.author.level.url + "负");
				}
			}
		}
	}
}
