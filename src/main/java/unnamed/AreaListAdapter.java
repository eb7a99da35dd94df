/*
 * Binds each area model's title into a row, inflating the row and its holder only when no recycled
 * view is supplied. Only the first row gets a 10dp top gap.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.AreaModel;

public class AreaListAdapter extends BaseListAdapter<AreaModel> {

    public AreaListAdapter(Context ctx) {
        super(ctx);
    }

    class AreaViewHolder {
        TextView title;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder = null;
        if (convertView == null) {
            holder = new AreaViewHolder();
            convertView = inflater.inflate(R.layout.item_select_area, null);
            holder.title = (TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder)convertView.getTag();
        }
        // Padding is set on every row, and reset to 0 for all rows but the first, because a
        // recycled view that once showed row 0 would otherwise keep its gap.
        int padding = 0;
        if (position == 0) {
            //第一条添加一个顶部高度距离
            padding = CommonUtil.dipToPx(context, 10);
        }
        convertView.setPadding(0, padding, 0, 0);
        holder.title.setText(items.get(position).title);
        return convertView;
    }
}
