/*
 * Shows the user's friends in a list and returns the one tapped to the activity that started it.
 * initViews shows a loading dialog and starts FriendListResultCallback with mPage and PAGE_SIZE,
 * and the static getters expose the list view and adapter to outside classes. Each row shows the
 * friend's name and head image. A tap prefixes "@" to the friend's accountName, puts the
 * Credentials in the "circle_user_model" extra with RESULT_OK and finishes.
 */
package com.dranetra.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import com.dranetra.views.CustomListView;

import unnamed.BaseListAdapter;
import unnamed.CommonUtil;
import unnamed.Credentials;
import unnamed.DialogManager;
import unnamed.FriendListResultCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SelectFriendActivity extends ActivityFrame implements AdapterView.OnItemClickListener {

	private CustomListView friendListView;
	private FriendAdapter adapter;
	private PullToRefreshListView pullListView;

	public static CustomListView getFriendListView(SelectFriendActivity selectFriendActivity) {
		return selectFriendActivity.friendListView;
	}

	public static FriendAdapter getAdapter(SelectFriendActivity selectFriendActivity) {
		return selectFriendActivity.adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	public void initViews() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.activity_circle_study_mainpage, null);
		setFrameContent(contentView);

		titleText.setText("选择好友");

		friendListView = (CustomListView) contentView.findViewById(R.id.customListView);
		pullListView = friendListView.getListView();
		// Pull gestures are turned off, and the inner ListView's divider is removed because rows
		// draw their own line.
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		pullListView.getListView().setDivider(null);

		adapter = new FriendAdapter(this);
		pullListView.setAdapter(adapter);

		// Text shown by the custom list view when it has no rows.
		friendListView.getNoDataTextView().setText("暂没有好友哦!");
		DialogManager.getInstance().show(this);
		new FriendListResultCallback(this, mPage, PAGE_SIZE).request();
		// The click listener is set after the request starts; the taps are handled in onItemClick.
		pullListView.setOnItemClickListener(this);

	}

	public class FriendAdapter extends BaseListAdapter<Credentials> {
		public FriendAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_friend, null);
				holder = new ViewHolder();
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.img_head);
				holder.usernameText = (TextView) convertView
						.findViewById(R.id.tv_username);
				holder.lastLine = convertView.findViewById(R.id.line_last);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the first row gets a 12dp top padding; the padding is set on every call because
			// row views are reused.
			int top = (position == 0) ? CommonUtil.dipToPx(context, 12) : 0;
			convertView.setPadding(0, top, 0, 0);

			Credentials model = items.get(position);
			holder.usernameText.setText("" + model.accountName);
			ImageLoader.getInstance().displayImage(model.authorHead, holder.headImage, displayOptions);
			// The separator line is hidden on the last row and shown again explicitly on other
			// rows, since a reused view may carry the hidden state.
			if (position == items.size() - 1) {
				holder.lastLine.setVisibility(View.GONE);
			} else {
				holder.lastLine.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	class ViewHolder {
		ImageView headImage;
		TextView usernameText;
		View lastLine;

		private ViewHolder() {}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int dataSize = adapter.getCount();
		// List position 1 maps to adapter index 0; taps outside 1..count are ignored, e.g. with 5
		// friends positions 1 to 5 map to indexes 0 to 4.
		if (position - 1 <= dataSize - 1 && position - 1 >= 0) {
			Credentials credentials = (Credentials) adapter.getItems().get(position - 1);
			// The "@" is added in place on the adapter's own object, which is then serialized into
			// the result.
			credentials.accountName = "@" + credentials.accountName;

			Intent intent = new Intent();
			intent.putExtra("circle_user_model", credentials);

			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
