/*
 * List adapter that shows each item's name with two independent indicators. Every item is cast to
 * SelectableNode, so a list holding anything else throws ClassCastException. Its checked flag
 * drives the left marker and its selected flag drives the right image. Views are recycled through
 * a holder stored in each row's tag.
 */
package unnamed;

import com.dranetra.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class CheckableItemAdapter extends ArrayAdapter<Object> {

    private LayoutInflater inflater;

    public CheckableItemAdapter(Context context, List<Object> objList) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses the
        // superclass default.
        super(context, 0, objList);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ItemViewHolder holder;

        // A new row is inflated and its holder built once; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item, parent, false);
            holder = ItemViewHolder.create((RelativeLayout)view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }

        Object object = getItem(position);
        SelectableNode model = (SelectableNode) object;
        holder.title.setText(model.getName());
        if (model.checked) {
            holder.leftCheck.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the title does not shift
            // between rows.
            holder.leftCheck.setVisibility(View.INVISIBLE);
        }
        if (model.selected) {
            holder.rightCheck.setVisibility(View.VISIBLE);
        } else {
            holder.rightCheck.setVisibility(View.INVISIBLE);
        }

        return holder.root;
    }

    static class ItemViewHolder {
        public final RelativeLayout root;
        public final View leftCheck;
        public final TextView title;
        public final ImageView rightCheck;

        private ItemViewHolder(RelativeLayout root, View leftCheck, TextView title, ImageView rightCheck) {
            this.root = root;
            this.leftCheck = leftCheck;
            this.title = title;
            this.rightCheck = rightCheck;
        }

        /**
         * Looks up the left marker, title and right image by id inside the inflated row; the row
         * itself is kept as root and returned from getView.
         */
        public static ItemViewHolder create(RelativeLayout root) {
            View leftCheck = root.findViewById(R.id.left_check);
            TextView title = (TextView) root.findViewById(R.id.tv_item);
            ImageView rightCheck = (ImageView) root.findViewById(R.id.right_check);

            return new ItemViewHolder(root, leftCheck, title, rightCheck);
        }
    }

}
