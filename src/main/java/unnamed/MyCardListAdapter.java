/*
 * Lists the user's cards, sorted at construction by ValidityComparator so that cards with higher
 * validity come first, and in mode 1 lets the user choose one. The starting selection is the first
 * sorted card whose choice is 1. In mode 1, binding the selected row writes its id and name into
 * the hosting MyCardActivity's result. The result therefore follows whatever row
 * setSelectedPosition last marked, once that row is drawn.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.MyCardActivity;
import com.dranetra.model.MyCardListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyCardListAdapter extends BaseAdapter {
	private Context context;
	private List<MyCardListModel> items = null;
	private int mode = 0;// 0为默认模式,1为选择口袋券模式
	/**
	 * Index into the sorted list, or -1 when no card is selected.
	 */
	private int selectedPosition = -1;
	Comparator<MyCardListModel> comparator = new ValidityComparator(this);

	public MyCardListAdapter(Context context, int mode,List<MyCardListModel> list) {
		this.context = context;
		this.mode = mode;
		this.items = new ArrayList<MyCardListModel>();
		this.items.addAll(list);
		Collections.sort(items, comparator);
		selectedPosition = findChoicePosition();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	/**
	 * A null result is ignored. When result is the same list as items, the copy is skipped, since
	 * clearing items would empty the source too. Unlike the constructor, this does not sort or
	 * recompute the selection.
	 */
	public void resetItems(List<MyCardListModel> result) {
		if (result!=null) {
			if (items == null) {
				items = new ArrayList<MyCardListModel>();
				items.addAll(result);
			} else if (items != result) {
				items.clear();
				items.addAll(result);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * The mode argument is separate from the field: 1 adopts the given list itself and any other
	 * value appends it; neither path re-sorts.
	 */
	public void setItems(List<MyCardListModel> items,int mode) {
		if(mode == 1){
			this.items = items;
			notifyDataSetChanged();
		}else{
			appendItems(items);
		}
		
	}

	public List<MyCardListModel> getItems() {
		return items;
	}

	public void appendItems(List<MyCardListModel> result) {
		if (result != null && result.size() > 0) {
			if (items == null) {
				items = new ArrayList<MyCardListModel>();
				items.addAll(result);
			} else {
				items.addAll(result);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {

		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row, so bindView starts from the layout's defaults every
		// time.
		View view = View.inflate(context, R.layout.lv_item_mycard, null);
		bindView(position, view,(RelativeLayout)ViewCache.findView(view, R.id.rl_title_background),(ImageView)ViewCache.findView(view, R.id.iv_rabbit),(TextView)ViewCache.findView(view, R.id.tv_card_type),(TextView)ViewCache.findView(view, R.id.tv_exp_date), (ImageView)ViewCache.findView(view, R.id.iv_split_line),(ImageView)ViewCache.findView(view, R.id.iv_selected),(TextView)ViewCache.findView(view, R.id.tv_card_num), (ImageView)ViewCache.findView(view, R.id.iv_use_status));
		return view;
	}
	
	
	private void bindView(int position, View view
			, RelativeLayout rl_title_background
			, ImageView iv_rabbit, TextView tv_card_type,TextView tv_exp_date
			, ImageView iv_split_line,ImageView iv_selected,TextView tv_card_num
			, ImageView iv_use_status) {
		final MyCardListModel item = items.get(position);
		// Stores the model on the row under tag_first, so other code holding the view can read it.
		view.setTag(R.id.tag_first, item);
		if (mode == 1) {// 口袋券风格
			// In mode 1 the context must be a MyCardActivity, or the cast throws.
			if(position == selectedPosition){//表示被选中的
				Intent intent = new Intent();
				intent.putExtra("SELECT_CARD_ID", item.getId());
				intent.putExtra("SELECT_CARD_NAME", item.getName());
				((MyCardActivity)context).setResult(Activity.RESULT_OK,intent);
			}
			if (position == selectedPosition) {// 选中状态
				iv_selected.setVisibility(View.VISIBLE);
			} else {
				iv_selected.setVisibility(View.INVISIBLE);
			}
		}

		tv_card_type.setText("口袋老师"+item.getName());
		tv_card_num.setText("卡号 " + item.getCode());
		tv_exp_date.setText("有效期至：" + item.getEnd_time());
		int card_status = item.getStatus();
		// Status 1 gets green styling; every other status gets gray.
		if (card_status == 1) {//未使用
			rl_title_background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_drawable));
			iv_rabbit.setImageDrawable(context.getResources().getDrawable(R.drawable.myticket_icon_green));
			iv_split_line.setImageDrawable(context.getResources().getDrawable(R.drawable.myticket_line_green));
		} else {// 不能使用
			rl_title_background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_drawable));
			iv_rabbit.setImageDrawable(context.getResources().getDrawable(R.drawable.myticket_icon_gray));
			iv_split_line.setImageDrawable(context.getResources().getDrawable(R.drawable.myticket_line_gray));
		}

		// Picks the status icon: 1 gives useicon, 3 usedicon, 4 expiredicon and 2 unavailable; any
		// other value leaves the layout's own image.
		if (card_status == 1) {
			iv_use_status.setImageDrawable(context.getResources().getDrawable(R.drawable.myticket_useicon));
		} else if (card_status == 3) {
			iv_use_status.setImageDrawable(context.getResources().getDrawable(R.drawable.myticket_usedicon));
		} else if (card_status == 4) {
			iv_use_status.setImageDrawable(context.getResources().getDrawable(R.drawable.myticket_expiredicon));
		} else if (card_status == 2) {
			iv_use_status.setImageDrawable(context.getResources().getDrawable(R.drawable.myticket_unavailable));
		}
		// Validity 0 overrides the above with gray styling and the unavailable icon, then restores
		// the used or expired icon for status 3 or 4. For example, status 1 with validity 0 ends
		// gray with the unavailable icon.
		if (item.getValidity() == 0) {// 不可使用
			rl_title_background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_drawable));
			iv_rabbit.setImageDrawable(context.getResources().getDrawable(R.drawable.myticket_icon_gray));
			iv_split_line.setImageDrawable(context.getResources().getDrawable(R.drawable.myticket_line_gray));
			iv_use_status.setImageDrawable(context.getResources().getDrawable(R.drawable.myticket_unavailable));
			if (card_status == 3) {
				iv_use_status.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.myticket_usedicon));
			} else if (card_status == 4) {
				iv_use_status.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.myticket_expiredicon));
			} else if (card_status == 2) {
				iv_use_status.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.myticket_unavailable));
			}
		}

	}

	/**
	 * 返回实际在选择之前有的Position
	 */
	private int findChoicePosition() {
		// Scans in sorted order and returns the first index whose choice is 1, so when several
		// match, the earliest wins; a null list or no match gives -1.
		if (items != null) {// -1表示没有选中项
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getChoice() == 1) {
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}
}
