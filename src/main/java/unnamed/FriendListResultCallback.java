/*
 * Handles one page of the friend list request. It hides the progress dialog, shows the empty view
 * for a null or empty list, and otherwise shows the list and gives the friends to the adapter.
 */
package unnamed;

import com.dranetra.circle.activity.SelectFriendActivity;

import java.util.List;

public class FriendListResultCallback extends UserListRequest {

	final SelectFriendActivity activity;

	public FriendListResultCallback(SelectFriendActivity activity, int page,
			int pageSize) {
		super(page, pageSize);
		this.activity = activity;
	}

	@Override
	public void onResult(List<Credentials> friends, int statusCode) {
		DialogManager.getInstance().dismiss();
		// The status code is not read; only the list contents decide which view appears.
		if ((friends == null) || (friends.size() == 0)) {
			SelectFriendActivity.getFriendListView(activity).showNoData();
		} else {
			SelectFriendActivity.getFriendListView(activity).showList();
			SelectFriendActivity.getAdapter(activity).setItems(friends);
		}

	}
}
