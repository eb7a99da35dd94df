/*
 * Backs the favorites list: it keeps a list of MyFavoritesModel, binds each one into a recycled
 * row, and shows either the text content or an image loaded through ImageLoader. The shared holder
 * field links getView to FavoritesImageListener. getView must set it to the current row's holder
 * before it makes the listener, since the listener copies its image view at that moment.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dranetra.R;
import com.dranetra.model.MyFavoritesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏的适配器
 */
public class FavoritesListAdapter extends BaseAdapter {
	private Context context;
	private List<MyFavoritesModel> items;
	/**
	 * Holds the holder of the row bound most recently. An image listener takes its image view
	 * when it is made.
	 */
	FavoritesViewHolder holder = null;

	public FavoritesListAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<MyFavoritesModel>();
	}


	public List<MyFavoritesModel> getItems() {
		return items;
	}
	
	public void setItems(List<MyFavoritesModel> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input returns early, so no redraw is triggered for nothing.
	 */
	public void appendItems(List<MyFavoritesModel> favoritesModels) {
		if (favoritesModels == null || favoritesModels.size() == 0) {
			return;
		}
		items.addAll(favoritesModels);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Returns the position itself, not the model; the model is reached through getItems().
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches its four child views in a holder on the row's
		// tag; a recycled row just reads that holder back.
		if (convertView == null) {
			holder = new FavoritesViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_collection, null);
			holder.courseText = (TextView) convertView
					.findViewById(R.id.tv_course);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_content);		
			holder.imageView = (ImageView)convertView.findViewById(R.id.iv_content);
			convertView.setTag(holder);
		} else {
			holder = (FavoritesViewHolder) convertView.getTag();
			
		}

		MyFavoritesModel tempModel = items.get(position);
		holder.timeText.setText(tempModel.create_time);
		holder.courseText.setText(tempModel.grade + tempModel.subject);
		// Type 1 shows the text and hides the image. Any other type hides the text and loads the
		// thumbnail, or the full photo when StringUtil.isBlank finds the thumbnail blank.
		if(tempModel.type==1){
			holder.imageView.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(tempModel.content);
		}else{
			holder.imageView.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.GONE);
			// The listener takes this row's image view now, when the request is made.
			ImageLoadingListener listener = new FavoritesImageListener(this);
			ImageLoader.getInstance().loadImage(
					StringUtil.isBlank(tempModel.photo_thumb) ? tempModel.photo
							: tempModel.photo_thumb, listener);
		}
		return convertView;
	}

	class FavoritesViewHolder {
		TextView courseText;
		TextView timeText;
		TextView contentText;
		ImageView imageView;

		private FavoritesViewHolder() {}
	}
}
