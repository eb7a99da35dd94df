/*
 * Shows a row of member avatars, each with a short text line, built from rows in an inflated
 * layout. init inflates the layout straight into this view. Each child row, a RelativeLayout with
 * an ImageView at index 0 and a TextView at index 1, is then wrapped in an ItemHolder, hidden and
 * tagged with its index. setUserList and setDataList fill and reveal the first rows from a list
 * and attach a click listener per row. A static getter lets outside code read the stored item
 * listener.
 */
package com.dranetra.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleDetailModel;
import unnamed.UserProfileModel;
import unnamed.CircleUserClickListener;
import unnamed.NoOpClickListener;
import unnamed.RoundAvatarDisplayer;

public class CircleCardUserView extends LinearLayout {
	
	private OnItemClickListener itemClickListener;
	private List<ItemHolder> holders;
	private DisplayImageOptions displayOptions;

	class ItemHolder {
		RelativeLayout row;
		ImageView avatar;
		TextView levelText;

		private ItemHolder() {}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public CircleCardUserView(Context context) {
		super(context);
		init(context);
	}

	public CircleCardUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CircleCardUserView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.head_tea_default)
				.showImageOnFail(R.drawable.head_tea_default)
				.showImageOnLoading(R.drawable.head_tea_default)
				.displayer(new RoundAvatarDisplayer(0)).build();
		
		// Attaching to this makes the layout's rows direct children of this view, which the loop
		// below relies on.
		LayoutInflater.from(context).inflate(R.layout.view_circle_card_user,
				this, true);

		holders = new ArrayList<CircleCardUserView.ItemHolder>();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			ItemHolder holder = new ItemHolder();
			holder.row = (RelativeLayout) getChildAt(i);
			holder.avatar = (ImageView) holder.row.getChildAt(0);
			holder.levelText = (TextView) holder.row.getChildAt(1);
			holders.add(holder);

			// INVISIBLE rather than GONE keeps each row's space, so the layout does not shift when
			// rows are filled.
			holder.row.setVisibility(View.INVISIBLE);
			holder.row.setTag(i);
		}
	}

	
	public void setUserList(List<CircleDetailModel.MemberModel> userList,String circleName) {
		// Null or empty input returns early and leaves the rows as they were.
		if (userList == null || userList.size() == 0)
			return;
		
		
		// Only as many rows as both the layout and the list have are filled; e.g. 5 rows and 8
		// members show the first 5, and later rows are left untouched.
		int size = Math.min(holders.size(), userList.size());
		for (int i = 0; i < size; i++) {
			holders.get(i).row.setVisibility(View.VISIBLE);
			CircleDetailModel.MemberModel user = userList.get(i);
			String avatarKey = user.avatar;
			ImageLoader.getInstance().displayImage(avatarKey,
					holders.get(i).avatar, displayOptions);
			holders.get(i).levelText.setText(user.id+"");
			holders.get(i).row.setOnClickListener(new CircleUserClickListener(this,user,circleName));
		}
		
	}
	
	public void setDataList(List<UserProfileModel.ReplyThreadModel> mList) {
		if (mList == null || mList.size() == 0)
			return;

		int size = Math.min(holders.size(), mList.size());
		for (int i = 0; i < size; i++) {
			holders.get(i).row.setVisibility(View.VISIBLE);
			UserProfileModel.ReplyThreadModel user = mList.get(i);
			// The createTime value is used as the image URI, and no display options are passed, so
			// the round default-avatar settings do not apply here.
			String avatarKey = user.createTime;
			ImageLoader.getInstance().displayImage(avatarKey,
					holders.get(i).avatar);
			// A missing circle shows Lv0.
			if(user.circle!=null)
				holders.get(i).levelText.setText("Lv"+user.circle.id);
			else holders.get(i).levelText.setText("Lv"+0);
			holders.get(i).row.setOnClickListener(new NoOpClickListener(this));
		}
	}
	
	
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	
	/**
	 * Returns the listener stored by setOnItemClickListener, or null if none was set.
	 */
	public static OnItemClickListener getItemClickListener(CircleCardUserView circleCardUserView) {
		return circleCardUserView.itemClickListener;
	} 

}
