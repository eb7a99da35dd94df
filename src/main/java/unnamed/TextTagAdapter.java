/*
 * Shows an array of strings as tags and marks the one at selectedIndex by putting its text view in
 * the pressed state, so that a pressed style can draw it. The index starts at 0.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranetra.R;

public class TextTagAdapter extends BaseAdapter {
	
	private Context context;
	private String[] items;
	private int selectedIndex;
	
	public TextTagAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Only stores the index; rows show the change the next time getView runs, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}
	
	@Override
	public int getCount() {
		return null == items ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		if(null == items || 0 == items.length) return null;
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_collection_select, null);
		TextView contentTv = (TextView) convertView.findViewById(R.id.tv_tag);
		contentTv.setText(items[position]);
		// Every row sets this state, so a recycled row that was selected is cleared.
		contentTv.setPressed(selectedIndex == position);
		return convertView;
	}

}
