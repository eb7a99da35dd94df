/*
 * Shows message rows from an ArrayAdapter of MessageModel objects, with content text and send
 * time. The avatar is picked once for each inflated row from the adapter's fixed type, so recycled
 * rows keep the right icon. Items that are not MessageModel fail the cast when bound.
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

import com.dranetra.R;
import com.dranetra.model.MessageModel;

import java.util.List;

public class MessageListAdapter extends ArrayAdapter<Object> {

	private LayoutInflater inflater;
	String type;
	/**
	 * type must not be null, because getView calls equals on it when a row is first inflated.
	 */
	public MessageListAdapter(Context context, List<Object> list,String type) {
		super(context, 0, list);
		inflater = LayoutInflater.from(context);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			convertView = (RelativeLayout) inflater.inflate(
					R.layout.message_item, parent, false);
			holder = MessageViewHolder.create((RelativeLayout) convertView);
			// "x2" picks one avatar drawable and any other type picks the other; since type never
			// changes after construction, setting it only at inflate time is enough.
			if(type.equals("x2")){
				holder.avatarImage.setImageResource(R.drawable.new_a);
			}else{
				holder.avatarImage.setImageResource(R.drawable.news_system);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		MessageModel item = (MessageModel) getItem(position);

		holder.contentText.setText(item.getContent());
		holder.dateText.setText(item.getSend_time());

		return holder.rootLayout;
	}

	static class MessageViewHolder {

		public final RelativeLayout rootLayout;
		public final ImageView avatarImage;
		public final TextView contentText;
		public final TextView dateText;

		private MessageViewHolder(RelativeLayout rootLayout,
				ImageView avatarImage, TextView contentText,
				TextView dateText) {

			this.rootLayout = rootLayout;
			this.avatarImage = avatarImage;
			this.contentText = contentText;
			this.dateText = dateText;



		}

		/**
		 * Looks up the avatar, content and date views once, so later binds skip findViewById.
		 */
		public static MessageViewHolder create(RelativeLayout rootLayout) {

			ImageView avatarImage = (ImageView) rootLayout
					.findViewById(R.id.iv_avatar);
			TextView contentText = (TextView) rootLayout
					.findViewById(R.id.tv_content);
			TextView dateText = (TextView) rootLayout
					.findViewById(R.id.tv_date);

			 return new MessageViewHolder(rootLayout, avatarImage,
			 contentText,dateText);
		}

	}

}
