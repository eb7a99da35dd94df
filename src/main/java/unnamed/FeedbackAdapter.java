/*
 * Shows a feedback chat as list rows. A message whose sender id is the literal "x3" goes on the
 * kefu side, and any other message goes on the user's side with an avatar. Messages live in an
 * adapter-owned list that the constructor fills, addMessage extends at the end and prependMessages
 * extends at the front. getView recycles rows through a FeedbackHolder tag, resets every child
 * view, then shows text for type "0" or loads an image URL with ImageLoader for type "1". Image
 * views keep their URL as a tag, and onClick reads it to open the image in ImagBroswerActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dranetra.R;
import com.dranetra.activity.ImagBroswerActivity;
import com.dranetra.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Non-null after construction. getMessages returns this same list, so edits made through it
	 * are not followed by a redraw.
	 */
	private List<MessageModel> messages;

    private Context context;

	public FeedbackAdapter(Context context, List<MessageModel> messages) {
        // A fresh ArrayList is made and the given messages are copied into it. Null input leaves
        // zero rows.
        if (this.messages == null)
            this.messages = new ArrayList<MessageModel>();
        else
            this.messages.clear();

        if (messages != null)
            this.messages.addAll(messages);

        // Used to inflate rows and to start the image browser in openImage.
        this.context = context;
	}

	public List<MessageModel> getMessages() {
		return messages;
	}

    /**
     * Appends one message at the end and redraws. Null is ignored.
     */
    public void addMessage(MessageModel message) {
        if (message != null) {
            if (messages == null) {
                messages = new ArrayList<MessageModel>();
            }
            messages.add(message);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts the batch before the current messages and keeps its order. With rows [c, d] and
     * input [a, b], the list becomes [a, b, c, d]. Null or empty input is ignored and nothing is
     * redrawn.
     */
    public void prependMessages (List<MessageModel> messages) {
        if (messages != null && messages.size() > 0) {
            if (this.messages == null) {
                this.messages = new ArrayList<MessageModel>();
                this.messages.addAll(messages);
            } else {
                this.messages.addAll(0, messages);
            }
            notifyDataSetChanged();
        }
    }

	@Override
	public int getCount() {
        return messages == null ? 0 : messages.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

	    FeedbackHolder holder = null;
		View view = convertView;

		// A new row is inflated from the feedback layout and its eight child views are cached in
		// the holder. A recycled row reads the holder back from its tag instead.
		if (view == null) {
		    holder = new FeedbackHolder();

			view = View.inflate(context, R.layout.lv_item_feedback, null);

			holder.kefuLayout = (RelativeLayout) view.findViewById(R.id.rl_kefu);
			holder.kefuImage = (ImageView) view.findViewById(R.id.iv_kefu_content_pic);
			holder.kefuText = (TextView) view.findViewById(R.id.tv_kefu_content_text);
			holder.myLayout = (RelativeLayout) view.findViewById(R.id.rl_mysend);
			holder.myAvatar = (ImageView) view.findViewById(R.id.iv_my_avatar);
			holder.myText = (TextView) view.findViewById(R.id.tv_mysend_content_text);
			holder.myImage = (ImageView) view.findViewById(R.id.iv_mysend_content_pic);
			holder.timeText = (TextView) view.findViewById(R.id.tv_time);

			view.setTag(holder);
		} else {
            holder = (FeedbackHolder)view.getTag();
		}

        // A null message skips binding, so a recycled row keeps whatever it last showed.
        MessageModel item = messages.get(position);
        if (item != null) {
            // Set click listener
            holder.kefuImage.setOnClickListener(this);
            // The adapter itself handles clicks on both images and tells them apart by view id in
            // onClick.
            holder.myImage.setOnClickListener(this);

            // Every child is reset because the row may have shown another message. Both layouts
            // and both texts are hidden, and the user image is hidden. The kefu image stays
            // visible but loses its pending ImageLoader task, its drawable and its URL tag. The
            // branches below then show only what this message needs.
            holder.kefuLayout.setVisibility(View.GONE);
            holder.kefuImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().cancelDisplayTask(holder.kefuImage);
            holder.kefuImage.setImageDrawable(null);
            holder.kefuImage.setTag(null);
            holder.kefuText.setVisibility(View.GONE);

            holder.myLayout.setVisibility(View.GONE);
            holder.myAvatar.setVisibility(View.VISIBLE);
            holder.myText.setVisibility(View.GONE);
            holder.myImage.setVisibility(View.GONE);

            String fromUid = item.getFrom_uid();
            String content = item.getContent();
            // type [0|1] 0:文字, 1:图片
            String type = item.getType();

            // Concatenating with an empty string turns whatever getSend_time returns into text.
            holder.timeText.setText(""+item.getSend_time());
            AppLog.logDebug("NewHotAdapter",
                    "=========content:" + content + " type:" + type + " from_uid:"
                            + fromUid + "========");

            // Only the exact sender id "x3" is drawn on the kefu side. Any other id, including
            // null, goes to the user's side.
            if ("x3".equals(fromUid)) {
                holder.kefuLayout.setVisibility(View.VISIBLE);

                // Type and content must both be non-blank. Otherwise, or for a type other than "0"
                // or "1", the kefu layout shows with no text and an empty image.
                if (StringUtil.isNotBlank(type) && StringUtil.isNotBlank(content)) {
                    if("0".equals(type)) {
                        holder.kefuImage.setVisibility(View.GONE);
                        holder.kefuText.setVisibility(View.VISIBLE);
                        holder.kefuText.setText(content);
                    } else if ("1".equals(type)) {
                        holder.kefuText.setVisibility(View.GONE);
                        // Loads with ImageLoader's default options. The URL is stored as the tag
                        // that onClick later reads.
                        ImageLoader.getInstance().displayImage(content, holder.kefuImage);
                        holder.kefuImage.setTag(content);
                    }
                }
            } else {
                holder.myLayout.setVisibility(View.VISIBLE);

                // Same rule as the kefu side, but here the image view starts hidden, so a blank or
                // unknown type shows only the avatar.
                if (StringUtil.isNotBlank(type) && StringUtil.isNotBlank(content)) {
                    if("0".equals(type)) {
                        holder.myImage.setVisibility(View.GONE);
                        holder.myText.setVisibility(View.VISIBLE);
                        holder.myText.setText(content);
                    } else if ("1".equals(type)) {
                        holder.myText.setVisibility(View.GONE);

                        // Uses the icon drawable while loading and on failure, caches in memory
                        // and on disk, downsamples by powers of two and decodes as RGB_565.
                        // Corners are rounded by 7.5 dp, converted to pixels.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnFail(R.drawable.icon)
                                .showImageOnLoading(R.drawable.icon)
                                .cacheInMemory(true)
                                .cacheOnDisc(true)
                                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .displayer(new RoundedBitmapDisplayer(DensityUtils.dpToPx(7.5f)))
                                .build();

                        ImageLoader.getInstance().displayImage(content, holder.myImage, options);

                        holder.myImage.setVisibility(View.VISIBLE);
                        // The tag set below makes a click on this image open its URL.
                        holder.myImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        holder.myImage.setBackgroundResource(R.drawable.feedback_iv_mysend_bg_nor);
                        holder.myImage.setTag(content);
                    }
                }
                String header=item.getHeader();
                Log.i("sss","hhh: "+header);
                // The avatar only loads when a header is set. Otherwise the icon is shown.
                if(StringUtil.isNotBlank(header)) {
                    ImageLoader.getInstance().displayImage(header,holder.myAvatar);
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnFail(R.drawable.icon)
                            .showImageOnLoading(R.drawable.icon)
                            .cacheInMemory(true)
                            .cacheOnDisc(true)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .displayer(new RoundedBitmapDisplayer(DensityUtils.dpToPx(2.5f)))
                            .build();
                    // This request uses the icon while loading and on failure, memory and disk
                    // caching, and corners rounded by 2.5 dp.
                    ImageLoader.getInstance().displayImage(header,holder.myAvatar, options);
                } else {
                    // Cancelling first keeps a load started for an earlier message in this
                    // recycled row from overwriting the icon.
                    ImageLoader.getInstance().cancelDisplayTask(holder.myAvatar);
                    holder.myAvatar.setImageResource(R.drawable.icon);
                }
            }
        }
		return view;
	}

    @Override
    public void onClick(View v) {
        // Both image ids are handled alike: the URL tag set during binding is read and opened when
        // it is non-blank. A null tag, as left by the reset in getView, opens nothing.
        switch (v.getId()) {
            case R.id.iv_kefu_content_pic: {
                String path = (String)v.getTag();
                if(StringUtil.isNotBlank(path)) {
                    openImage(path);
                }
                break;
            }
            case R.id.iv_mysend_content_pic: {
                String path = (String)v.getTag();
                if(StringUtil.isNotBlank(path)) {
                    openImage(path);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * open image
     * @param path
     */
    private void openImage(String path) {
        // The intent carries a boolean marking the caller and carries the URL under
        // ApiConstants.photoKey. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is
        // not an Activity. Any failure is printed, not thrown.
        try {
            if (StringUtil.isNotBlank(path)) {
                Intent intent = new Intent(context, ImagBroswerActivity.class);
                intent.putExtra("From_FeedBackAdapter", true);

                intent.putExtra(ApiConstants.photoKey, path);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached child views of a feedback row, filled once at inflation and read back from the view
     * tag.
     */
    static class FeedbackHolder{
        RelativeLayout kefuLayout;
        ImageView kefuImage;
        TextView kefuText;
        RelativeLayout myLayout;
        ImageView myAvatar;
        TextView myText;
        ImageView myImage;
        TextView timeText;

        private FeedbackHolder() {}
    }

}
