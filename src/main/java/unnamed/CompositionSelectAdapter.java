/*
 * Shows a fixed array of strings as a single-choice list; the row at the selected index gets the
 * highlight text color and a visible tag icon. setSelectedIndex stores the index and redraws, so
 * getView repaints every visible row against it. The index starts at 0, so the first row is
 * highlighted until another index is set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetra.R;

/**
 * 作文列表选中适配器
 */
public class CompositionSelectAdapter extends BaseAdapter {

    private Context context;
    private String[] items;
    private int selectedIndex;

    public CompositionSelectAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        // A null or empty array gives null, but a position past the end of a non-empty array still
        // throws.
        if (null == items || 0 == items.length) return null;
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_composition_select, null);
        TextView contentTv = (TextView) convertView.findViewById(R.id.tv_content);
        ImageView tagIv = (ImageView) convertView.findViewById(R.id.iv_tag);
        contentTv.setText(items[position]);
        contentTv.setTextColor(position == selectedIndex ? context.getResources().getColor(R.color.title_bgcolor) : context.getResources().getColor(R.color.tv_color9));
        // INVISIBLE keeps the icon's space, so text in unselected rows stays aligned with text in
        // the selected row.
        tagIv.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

}
