/*
 * Shows items as single-text rows, with ArrayAdapter storing the items. Each row is inflated once,
 * and a HistoryHolder tag lets a recycled row reuse its text view lookup.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter<Object> {
    static class HistoryHolder {
        public final RelativeLayout root;
        public final TextView keyText;

        private HistoryHolder(RelativeLayout root, TextView keyText) {
            this.root = root;
            this.keyText = keyText;
        }

        public static HistoryHolder create(RelativeLayout root) {
            TextView keyText = (TextView) root.findViewById(R.id.tv_key);
            return new HistoryHolder(root, keyText);
        }
    }

    private LayoutInflater inflater;

    public HistoryAdapter(Context context, List<Object> items) {
        // A resource id of 0 is passed because getView inflates rows itself.
        super(context, 0, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        if (convertView == null) {
            // Inflating with the parent and attachToRoot false applies the parent's layout params
            // without adding the row to it.
            RelativeLayout root = (RelativeLayout) this.inflater.inflate(R.layout.item_hjzy_history, parent, false);
            holder = HistoryHolder.create(root);
            root.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }

        // Every item must be a String or null, or this cast throws ClassCastException.
        String key = (String) this.getItem(position);
        holder.keyText.setText(key);
        return holder.root;
    }
}
