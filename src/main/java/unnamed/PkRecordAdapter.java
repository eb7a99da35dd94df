/*
 * List adapter for PK match records, each row showing an avatar, a name, a time and a result
 * label. The adapter keeps its own list of PKRecordModel. setItems replaces the contents and
 * addItems appends to them, and both refresh the list only when given a non-empty list.
 * getFirstBatId and getLastBatId read the bat_id of the two ends of that list. getView reuses row
 * views through a PkRecordViewHolder stored in each view's tag, so the findViewById lookups run
 * only when a row is first inflated.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.model.PKRecordModel;

import java.util.ArrayList;
import java.util.List;

public class PkRecordAdapter extends BaseAdapter implements View.OnClickListener{
	
	private List<PKRecordModel> items = new ArrayList<PKRecordModel>();
	private Activity activity;

	public PkRecordAdapter(Activity activity, List<PKRecordModel> items) {
		// addAll copies the entries, so later changes to the caller's list do not reach the
		// adapter. A null argument throws NullPointerException here.
		this.items.addAll(items);
		this.activity = activity;
	}
	
	/**
	 * Returns bat_id as a string, or "" when the list is empty, the model is null,
	 * SafeUtils.isValidInt rejects the id, or any exception occurs, such as an index out of range.
	 */
	private String getBatIdAt(int index) {
		String batId = "";
		try {
			if (items != null && items.size() > 0) {
				PKRecordModel model = items.get(index);
				if (model != null) {
					if (SafeUtils.isValidInt(model.bat_id)) {
						batId = "" + model.bat_id;
					} 
				}
			}
		} catch (Exception exception) {
		}
		
		return batId;
	}
	
	public List<PKRecordModel> getItems() {
		return items;
	}

	public void setItems(List<PKRecordModel> items) {
		// Null or empty input is ignored entirely, so the current rows stay and no refresh
		// happens.
		if (items != null && items.size() > 0) {
			if (this.items == null) {
				this.items = new ArrayList<PKRecordModel>();
				this.items.clear();
				this.items.addAll(items);
			} else if (items != this.items) {
				this.items.clear();
				this.items.addAll(items);
			}
			notifyDataSetChanged();			
		}
	}
	
	public String getLastBatId() {
		// On an empty list the index is -1, but getBatIdAt checks the size first and returns "".
		return getBatIdAt(items.size() - 1);
	}
	
	public void addItems(List<PKRecordModel> items) {
		if (items != null && items.size() > 0) {
			if (this.items == null) {
				this.items = new ArrayList<PKRecordModel>();
				this.items.addAll(items);
			} else {
				this.items.addAll(items);
			}
			notifyDataSetChanged();			
		}
	}

	public String getFirstBatId() {
		return getBatIdAt(0);
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer rather than the model, so callers wanting the
		// record must read getItems().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PkRecordViewHolder holder = null;
		View view = convertView;
		try {
			if (view == null) {
				view = View.inflate(activity, R.layout.item_pk_record, null);
				holder = PkRecordViewHolder.create((LinearLayout)view);
				view.setTag(holder);
			} else {
				holder = (PkRecordViewHolder)view.getTag();
			}

			PKRecordModel info = items.get(position);
			AppLog.logDebug("PKRecordAdapter", " info:" + info.toString());
			if (info != null) {
				if (StringUtil.isNotBlank(info.name)) {
					holder.nameView.setText(info.name);
				}
				if (StringUtil.isNotBlank(info.create_time)) {
					holder.timeView.setText(info.create_time);
				}
				if (StringUtil.isNotBlank(info.header)) {
					DisplayImageOptions build = new DisplayImageOptions.Builder()
		            .showImageForEmptyUri(R.drawable.head_tea_default) 
		            .showImageOnFail(R.drawable.head_tea_default)      
		            .showImageOnLoading(R.drawable.head_tea_default)
		            .displayer(new RoundAvatarDisplayer(0))
		            .build();
					ImageLoader.getInstance().displayImage(info.header, holder.avatar, build);
				} else {
					// Cancelling any pending load for this recycled ImageView stops an earlier
					// request from overwriting the default avatar set next.
					ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
					holder.avatar.setImageResource(R.drawable.head_tea_default);
				}
				// result 1 shows 胜利 (win), 2 shows 失败 (loss) unless status is 3, 3 shows 平局
				// (draw), and status 1 alone shows 进行中 (in progress). For example, result 2 with
				// status 3 is relabelled 中途退出 (quit midway).
				if (info.result == 1) {
					holder.stateView.setText("胜利");
					holder.stateView.setTextColor(Color.parseColor("#22da9f"));
				} else if (info.result == 2) {
					holder.stateView.setText("失败");
					holder.stateView.setTextColor(Color.parseColor("#ff8181"));
					if (info.status == 3) {
						holder.stateView.setText("中途退出");
						holder.stateView.setTextColor(Color.parseColor("#ccf1ff"));
					}
				} else if (info.result == 3) {
					holder.stateView.setText("平局");	
					holder.stateView.setTextColor(Color.parseColor("#00bbff"));
				} else if (info.status == 1) {
					holder.stateView.setText("进行中");
					holder.stateView.setTextColor(Color.parseColor("#ccf1ff"));
				} else {
					// Clearing the text stops a recycled row from keeping the previous record's
					// label.
					holder.stateView.setText("");
				}
			}
		} catch (Exception exception) {
			// Any failure while binding is printed, and the view is still returned.
			exception.printStackTrace();
		}
		
		return view;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * Caches the row's child views so getView can skip the findViewById lookups on recycled rows.
	 */
	static class PkRecordViewHolder {
		public LinearLayout layout;
		public ImageView avatar;
		public TextView nameView;
		public TextView timeView;
		public TextView stateView;
		
		private PkRecordViewHolder(LinearLayout layout, ImageView header, TextView nameView, TextView timeView, TextView stateView) {
			this.layout = layout;
			this.avatar = header;
			this.nameView = nameView;
			this.timeView = timeView;
			this.stateView = stateView;
		}
		
		public static PkRecordViewHolder create(LinearLayout layout) {
			ImageView avatar = (ImageView)layout.findViewById(R.id.iv_avator);
			TextView nameView = (TextView)layout.findViewById(R.id.tv_name);
			TextView timeView = (TextView)layout.findViewById(R.id.tv_time);
			TextView stateView = (TextView)layout.findViewById(R.id.tv_pk_state);
			
			return new PkRecordViewHolder(layout, avatar, nameView, timeView, stateView);
		}
	}
}
