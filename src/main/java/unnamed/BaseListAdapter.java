/*
 * Common base for list adapters that hold a typed item list, a layout inflater and shared image
 * options. Subclasses supply getView and read items directly. The add methods append and notify,
 * and setItems swaps in the caller's list. getCount and getItem tolerate a null list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dranetra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public List<T> items;
    public Context context;
    public LayoutInflater inflater;

    /**
     * The default head image covers loading, failure and an empty address, so an avatar slot is
     * never blank while loading.
     */
    public DisplayImageOptions displayOptions;

    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<T>();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head_tea_default)
                .showImageOnFail(R.drawable.head_tea_default)
                .showImageOnLoading(R.drawable.head_tea_default)
                .displayer(new RoundAvatarDisplayer(0))
                .build();
    }

    public List<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        if (item != null) {
            if (items == null) {
                items = new ArrayList<T>();
            }
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> itemList) {
        if (itemList != null && itemList.size() != 0) {
            if (items == null) {
                items = new ArrayList<T>();
            }
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy. The old list is cleared first unless it
     * is the same object, so a list passed in earlier and still held by a caller is emptied. A
     * null argument is stored and counts as zero items.
     */
    public void setItems(List<T> itemList) {
        if (items != null && items != itemList && items.size() > 0) {
            items.clear();
        }

        this.items = itemList;
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null && items.size() > 0) {
            items.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null on an empty list; otherwise the position must be in range.
     */
    @Override
    public Object getItem(int position) {
        if (getCount() == 0) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
