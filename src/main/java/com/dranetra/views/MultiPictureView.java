/*
 * Shows picked picture file paths in a GridView through PictureAdapter. While fewer than maxCount
 * (3) pictures are present, a trailing add cell is shown after them. getCount also shows the tips
 * text when the list is empty and hides it otherwise. Delete, add and picture click listeners are
 * built from the adapter and the cell position. The OnItemActionListener set on this view is
 * exposed through the static getItemClickListener for those listener classes. OnAddImageCallback
 * adapts the interface for screens that only handle the add cell.
 */
package com.dranetra.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;

import java.io.File;
import java.util.List;

import unnamed.AddPictureClickListener;
import unnamed.BaseListAdapter;
import unnamed.BitmapDecodeUtil;
import unnamed.CommonUtil;
import unnamed.PictureClickListener;
import unnamed.PictureDeleteListener;

public class MultiPictureView extends RelativeLayout {

    private GridView gridView;
    private PictureAdapter adapter;
    private TextView tipsView;
    private OnItemActionListener itemClickListener;

    public MultiPictureView(Context context) {
        super(context);
        initView(context);
    }

    public MultiPictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public MultiPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_multi_picture, null);
        addView(view);
        gridView = (GridView) view.findViewById(R.id.gridview);
        tipsView = (TextView) view.findViewById(R.id.tv_tips);
        adapter = new PictureAdapter(context);
        gridView.setAdapter(adapter);
        // Called after setAdapter, so maxCount is 0 until here; setMaxCount refreshes the grid
        // with the cap of 3.
        adapter.setMaxCount(3);
    }

    /**
     * Delegates to BaseListAdapter.addItem; the cap only affects whether getCount adds the add
     * cell.
     */
    public void addPicture(String picPath) {
        adapter.addItem(picPath);
    }

    public void setTipsVisible(boolean visible) {
        tipsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public List<String> getDataList() {
        return adapter.getItems();
    }

    /**
     * Caches one cell's child views, stored on the recycled view with setTag.
     */
    class ItemHolder {
        View photoLayout;
        ImageView photoImage;
        ImageView deleteImage;
        ImageView cameraImage;
    }

    /**
     * Both static accessors return the adapter's live items list.
     */
    public static List<String> getItemList(PictureAdapter adapter) {
        return adapter.items;
    }

    public static List<String> getPictureList(PictureAdapter adapter) {
        return adapter.items;
    }

    public class PictureAdapter extends BaseListAdapter<String> {

        public int maxCount;
        /**
         * Reference to the enclosing view, available to the listener classes that receive the
         * adapter.
         */
        public final MultiPictureView owner = MultiPictureView.this;

        public PictureAdapter(Context context) {
            super(context);
        }

        public void setMaxCount(int MaxCount) {
            maxCount = MaxCount;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // No items gives 1, the add cell alone. One item with a cap of 3 gives 2, and three
            // items give 3 with no add cell.
            int count = 1;
            if (items == null || items.size() == 0) {
                // Side effect: every count query also updates the tips visibility.
                setTipsVisible(true);
            } else {
                setTipsVisible(false);
                if (items.size() >= maxCount) {
                    count = items.size();
                } else {
                    count = items.size() + 1;
                }
            }
            return count;
        }

        /**
         * Decodes a bitmap sampled to about 90dp square. If the file is missing or decoding
         * returns null, photoImage keeps whatever image it showed before. Exceptions are printed
         * and swallowed.
         */
        private void showPhoto(ItemHolder holder, String filepath, int position) {
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.cameraImage.setVisibility(View.GONE);
            try {
                File file = new File(filepath);
                if (file.exists()) {
                    Bitmap bm = BitmapDecodeUtil.decodeSampledBitmap(
                            file,
                            CommonUtil.dipToPx(context, 90),
                            CommonUtil.dipToPx(context, 90));
                    if (bm != null) {
                        holder.photoImage.setImageBitmap(bm);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = inflater.inflate(R.layout.item_multi_picture,
                        null);
                holder.photoLayout = convertView.findViewById(R.id.rl_photo);
                holder.photoImage = (ImageView) convertView
                        .findViewById(R.id.img_photo);
                holder.deleteImage = (ImageView) convertView
                        .findViewById(R.id.img_del);
                holder.cameraImage = (ImageView) convertView
                        .findViewById(R.id.img_camera);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // The last cell is the add cell only when the count exceeds the item count. At
            // position 0 (empty list) it uses the camera selector background, otherwise the
            // add-picture one.
            if (position == getCount() - 1) {
                if (getCount() > items.size()) {
                    holder.photoLayout.setVisibility(View.GONE);
                    holder.cameraImage.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        holder.cameraImage
                                .setBackgroundResource(R.drawable.question_camera_selector);
                    } else {
                        holder.cameraImage
                                .setBackgroundResource(R.drawable.checkwork_addpic);
                    }
                } else {
                    showPhoto(holder, items.get(position), position);
                }
            } else {
                showPhoto(holder, items.get(position), position);
            }
            // Listeners are recreated on every bind with the current position, so a recycled cell
            // never keeps an old index.
            holder.deleteImage.setOnClickListener(new PictureDeleteListener(
                    this, position));
            holder.cameraImage.setOnClickListener(new AddPictureClickListener(
                    this));
            holder.photoImage.setOnClickListener(new PictureClickListener(this,
                    position));
            return convertView;
        }
    }

    public void setOnItemClickListener(OnItemActionListener listener) {
        itemClickListener = listener;
    }

    public static OnItemActionListener getItemClickListener(MultiPictureView v){
        return v.itemClickListener;
    }

    public interface OnItemActionListener {
        public void onDeleteClicked(int itemIndex);

        public void onAddClicked();

        public void onPictureClicked(int itemIndex, String picPath);
    }

    /** A listener for screens that only act on the add cell. */
    public abstract static class OnAddImageCallback implements OnItemActionListener {
        /**
         * Subclasses implement only this method; add clicks are routed here and delete and picture
         * clicks are ignored.
         */
        public abstract void onClick();

        @Override
        public void onDeleteClicked(int itemIndex) {
        }

        @Override
        public void onAddClicked() {
            onClick();
        }

        @Override
        public void onPictureClicked(int itemIndex, String picPath) {
        }
    }
}
