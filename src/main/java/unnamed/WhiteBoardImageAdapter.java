/*
 * Shows a list of image URLs or paths as thumbnails and draws the selected one with a highlight
 * background. Tapping a thumbnail reads its position from the image's tag, selects it, redraws the
 * list and opens a pager browser over the whole list at that position. addImage redraws after
 * adding, while addImageSilently and clear only change the list and leave the redraw to the
 * caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.ImageBroswerViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子白板图片列表
 */
public class WhiteBoardImageAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * The list is kept as an ArrayList because putStringArrayListExtra in openPreview requires
     * one. The selected position starts at 0.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private int selectedPosition = 0;
    private Context context;


    /**
     * The URLs are copied into the adapter's own list. A null list throws.
     */
    public WhiteBoardImageAdapter(Context context, List<String> urls) {
        imageUrls.addAll(urls);
        this.context = context;
    }

    static class ImageViewHolder {
        ImageView image;
        RelativeLayout container;
    }

    public void clear() {
        imageUrls.clear();
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void addImage(String imagePath){
        imageUrls.add(imagePath);
        notifyDataSetChanged();
    }

    /**
     * Adds without redrawing, so several additions can share one notifyDataSetChanged call.
     */
    public void addImageSilently(String imagePath){
        imageUrls.add(imagePath);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageViewHolder viewHolder = null;
        View view = convertView;
        try {


            if (convertView == null) {
                viewHolder = new ImageViewHolder();
                view = View.inflate(context, R.layout.item_white_borad_question, null);

                viewHolder.image = (ImageView) view.findViewById(R.id.iv_question);
                viewHolder.container = (RelativeLayout) view.findViewById(R.id.rl_container);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) view.getTag();
            }


            try {
                // Errors from the image loader are printed and not rethrown, so the row still gets
                // its background and click setup.
                DisplayImageOptions options = new DisplayImageOptions.Builder().build();
                ImageLoader.getInstance().displayImage(imageUrls.get(position), viewHolder.image, options);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Both branches set the background, so a recycled row that was selected loses its
            // highlight.
            if (position == selectedPosition){
                viewHolder.container.setBackgroundResource(R.drawable.shape_white_board_image_bg);
            }else{
                viewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.white_board_image_bg_color));
            }

            viewHolder.image.setOnClickListener(this);
            // onClick reads this position tag back. The tag is reset on every bind, so a recycled
            // view reports its current row.
            viewHolder.image.setTag(position);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag is the boxed Integer set in getView, unboxed here.
        int position = (int) v.getTag();
        setSelectedPosition(position);
        this.notifyDataSetChanged();
        openPreview(position);

    }

    private void openPreview(final int position) {
        // If there are no images, nothing opens.
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        Intent intent = new Intent(context, ImageBroswerViewPagerActivity.class);
        intent.putStringArrayListExtra("Intent_PIC_List", imageUrls);
        intent.putExtra("Intent_Viewpager_Current_Position", position);
        context.startActivity(intent);

    }
}
