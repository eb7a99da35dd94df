/*
 * Binds a list of EventModel items to rows built from the item_ad layout. Each row shows the
 * item's subject as text and loads its image URL into an ImageView through the shared ImageLoader.
 * Rows are recycled: a new row is inflated only when Android passes no convertView, and its
 * ViewHolder is kept in the view tag for later reuse.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.model.EventModel;

import java.util.List;

public class EventAdapter extends ArrayAdapter<Object> {
    private LayoutInflater inflater;

    /**
     * Caches the row's root, icon and title views so a recycled row skips findViewById.
     */
    static class ViewHolder {
        public final ImageView icon;
        public final RelativeLayout root;
        public final TextView title;

        private ViewHolder(RelativeLayout relativeLayout, ImageView imageView, TextView textView) {
            this.root = relativeLayout;
            this.icon = imageView;
            this.title = textView;
        }

        public static ViewHolder create(RelativeLayout relativeLayout) {
            return new ViewHolder(relativeLayout, (ImageView) relativeLayout.findViewById(R.id.iv_ad_img), (TextView) relativeLayout.findViewById(R.id.tv_ad_name));
        }
    }

    public EventAdapter(Context context, List<Object> list) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, list);
        this.inflater = LayoutInflater.from(context);
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_ad, viewGroup, false);
            viewHolder = ViewHolder.create((RelativeLayout) view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Object item = getItem(position);
        // Every list element must be an EventModel; any other object throws ClassCastException
        // here.
        viewHolder.title.setText(((EventModel) item).subject);
        ImageLoader.getInstance().displayImage(((EventModel) item).image, viewHolder.icon);
        // The holder's root is the same view that was inflated or recycled above.
        return viewHolder.root;
    }
}
