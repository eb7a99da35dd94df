/*
 * Opens a circle member's main page when their card is tapped, passing the member's id and the
 * circle id as extras, then notifies the card view's optional item-click listener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;
import com.dranetra.views.CircleCardUserView;

public class CircleUserClickListener implements View.OnClickListener {

	final CircleCardUserView view;
	final CircleDetailModel.MemberModel user;
	final String circleId;

	public CircleUserClickListener(CircleCardUserView view,
			CircleDetailModel.MemberModel user, String circleId) {
		this.view = view;
		this.user = user;
		this.circleId = circleId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(view.getContext(),
				StudentMainPageActivity.class);
		intent.putExtra("user_id", user.id);
		intent.putExtra("circle_id", circleId);
		view.getContext().startActivity(intent);
		if (CircleCardUserView.getItemClickListener(view) != null) {
			// The clicked view must carry an Integer tag; any other tag type makes this cast
			// throw.
			CircleCardUserView.getItemClickListener(view).onItemClick(v,
					(Integer) v.getTag());
		}

	}
}
