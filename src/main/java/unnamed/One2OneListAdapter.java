/*
 * List adapter for one-to-one courses built on BaseListAdapter's items and inflater: getView
 * reuses rows through a holder kept in the row's tag, then fills name, price and a message line
 * from the sub-model the item's type selects.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.one2one.model.CourseModel;

/**
 * Course rows: a type 1 item shows its top model with the bought-count text, any other its buy
 * model with the sale text.
 */
public class One2OneListAdapter extends BaseListAdapter<CourseModel> {

    public One2OneListAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Holds the three text views found once per inflated row, so recycled rows skip findViewById.
     */
    class CourseViewHolder {
        TextView name;
        TextView price;
        TextView msg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder;
        // No view to reuse: inflate a fresh row with no parent and store the holder as its tag;
        // the else branch reads that tag back.
        if (convertView == null) {
            holder = new CourseViewHolder();
            convertView = inflater.inflate(R.layout.lv_item_one2one_course, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.msg = (TextView) convertView.findViewById(R.id.tv_msg);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }
        // PageRequest fills only the sub-model that matches the type, so reading the other one
        // here would meet null.
        CourseModel model = items.get(position);
        if (model.type == 1) {
            holder.name.setText(model.courseTopModel.name);
            holder.price.setText(model.courseTopModel.price);
            holder.msg.setText(model.courseTopModel.bnum_msg);
        } else {
            holder.name.setText(model.courseBuyModel.name);
            holder.price.setText(model.courseBuyModel.price);
            holder.msg.setText(model.courseBuyModel.sale_msg);
        }
        return convertView;
    }
}
