/*
 * Turns a LinkedList of ChatMessage into chat rows of seven layouts: a notification row, plus left
 * and right versions of text, image and voice rows. getItemViewType picks the layout from the
 * message kind and from whether targetId matches searchKey, and getView inflates or reuses a row
 * and binds it. Messages reach the list through addItem and the prepend/append methods; the
 * notifying ones also move the PullToRefreshListView. Voice rows share the voiceAnimation field:
 * VoiceClickListener replaces it and calls downloadAndPlay, and the ChatAudioCallback set in the
 * constructor starts and stops it as AudioPlayer reports.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sea_monster.resource.Resource;
import com.dranetra.R;

import io.rong.imkit.util.AndroidEmoji;
import io.rong.imkit.widget.AsyncImageView;

import java.io.File;
import java.util.LinkedList;

public class ChatAdapter extends BaseAdapter {
    Context context;
    /**
     * Compared with each message's targetId to choose the right-side layouts (types 4 to 6); while
     * it is null every message row uses a left-side layout.
     */
    private String searchKey = null;
    private LinkedList<ChatMessage> items;
    private PullToRefreshListView listView;
    /**
     * Animation of the voice row tapped last; VoiceClickListener stops the previous one before
     * replacing it, and ChatAudioCallback starts and stops it on playback events.
     */
    AnimationDrawable voiceAnimation;

    /**
     * Stops any audio still playing on the shared AudioPlayer and then registers a callback bound
     * to this adapter, so playback events drive this adapter's voiceAnimation.
     */
    public ChatAdapter(Context context, int partnerType, PullToRefreshListView listView) {
        this.context = context;
        items = new LinkedList<>();
        this.listView = listView;
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().setListener(new ChatAudioCallback(this));
    }

    /**
     * Shows the progress dialog first, then asks AudioCache for the file; if a local file already
     * exists it is played at once and the dialog closed, otherwise VoiceDownloadCallback closes
     * the dialog and plays when the file is ready.
     */
    void downloadAndPlay(String voicePath) {
        // The cast requires the adapter to have been built with an Activity as its context.
        DialogManager.getInstance().show((Activity) context);
        File localFile = AudioCache.getInstance().getAudioFile(voicePath, new VoiceDownloadCallback(this));
        if (null != localFile && localFile.exists()) {
            DialogManager.getInstance().dismiss();
            AudioPlayer.getInstance().play(Uri.fromFile(localFile));
        }

    }

    /**
     * Does not notify the list; callers must call refresh or a notifying method before the view
     * reflects the change.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Adds to the end without notifying, like clearItems.
     */
    public void addItem(ChatMessage message) {
        items.add(message);
    }

    public void setSearchKey(String key) {
        this.searchKey = key;
    }

    /**
     * Each element is pushed to the front in turn, so the incoming order is reversed: prepending
     * [a, b, c] to [x] gives [c, b, a, x]. Null or empty input returns without notifying.
     */
    public void prependItems(LinkedList<ChatMessage> list) {
        if (list == null || list.size() == 0)
            return;
        for (ChatMessage message : list)
            this.items.addFirst(message);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void appendItemsAndScroll(LinkedList<ChatMessage> list) {
        if (list == null || list.size() == 0)
            return;
        int countBefore = getCount();
        for (ChatMessage message : list)
            this.items.addLast(message);
        notifyDataSetChanged();
        // The selected adapter position is the first appended row. With 10 rows before and 3
        // appended, this selects position 10.
        listView.setSelection(countBefore);
    }

    /**
     * Same reversed insertion as prependItems, then keeps the row that was first before in view:
     * with 10 rows and 3 prepended, getCount becomes 13 and 13 - 10 = 3 is selected.
     */
    public void prependItemsAndScroll(LinkedList<ChatMessage> list) {
        if (list == null || list.size() == 0)
            return;
        int countBefore = getCount();
        for (ChatMessage message : list)
            this.items.addFirst(message);
        notifyDataSetChanged();
        listView.setSelection(getCount() - countBefore);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 0 for notifications or unknown kinds, 1/2/3 for left text/image/voice and 4/5/6 for
     * the owner versions; for example RC:VcMsg whose targetId equals searchKey gives 6, and any
     * other targetId gives 3. If both objectName and contentType are null, switching on the null
     * string throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        ChatMessage message = items.get(position);
        Log.i("type", "type: " + message.objectName + ", " + message.senderName + ", " + message.targetId + ", " + UserManager.getInstance().getUid());
        boolean owner = (searchKey != null && message.targetId != null) ? searchKey.equals(message.targetId) : false;
        // Record lines (tutor/append, tutor/detail) carry their type in contentType; played-back
        // lines carry it in objectName.
        switch (message.objectName != null ? message.objectName : message.contentType) {
            case "RC:TxtMsg":
                type = owner ? 4 : 1;
                break;
            case "RC:VcMsg":
                type = owner ? 6 : 3;
                break;
            case "RC:ImgMsg":
                type = owner ? 5 : 2;
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The same type decides both the layout to inflate and the fields to bind; because
        // getViewTypeCount covers 0 to 6, the ListView only passes back a convertView inflated for
        // this type, so the ViewHolder fields read below are the ones filled in for it.
        int type = getItemViewType(position);
        Resource defaultAvatar = null;
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_notification, null);
                    holder.text = (TextView) convertView.findViewById(R.id.tv_content);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_left_text, null);
                    holder.avatar = (AsyncImageView) convertView.findViewById(R.id.img_head);
                    holder.text = (TextView) convertView.findViewById(R.id.tv_content);
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_left_voice, null);
                    holder.avatar = (AsyncImageView) convertView.findViewById(R.id.img_head);
                    holder.voiceImage = (ImageView) convertView.findViewById(R.id.img_voice);
                    holder.voiceLayout = convertView.findViewById(R.id.fl_voice);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_left_img, null);
                    holder.avatar = (AsyncImageView) convertView.findViewById(R.id.img_head);
                    holder.image = (ImageView) convertView.findViewById(R.id.img_content);
                    break;
                case 4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_right_text, null);
                    holder.avatar = (AsyncImageView) convertView.findViewById(R.id.img_head);
                    holder.text = (TextView) convertView.findViewById(R.id.tv_content);
                    break;
                case 6:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_right_voice, null);
                    holder.avatar = (AsyncImageView) convertView.findViewById(R.id.img_head);
                    holder.voiceImage = (ImageView) convertView.findViewById(R.id.img_voice);
                    holder.voiceLayout = convertView.findViewById(R.id.fl_voice);
                    break;
                case 5:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_right_img, null);
                    holder.avatar = (AsyncImageView) convertView.findViewById(R.id.img_head);
                    holder.image = (ImageView) convertView.findViewById(R.id.img_content);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so every field a type uses is set again
        // here.
        ChatMessage message = items.get(position);
        switch (type) {
            case 0:
                holder.text.setText(message.content);
                break;
            case 1:
            case 4:
                // Without userInfo or an avatar URL, setResource receives null.
                defaultAvatar = message.userInfo != null && message.userInfo.avatarUrl != null ? new Resource(message.userInfo.avatarUrl) : defaultAvatar;
                holder.avatar.setResource(defaultAvatar);
                //添加emoji支持
                SpannableString spannableString = new SpannableString(message.content + "");
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(spannableString);
                AndroidEmoji.ensure(ssb);
                holder.text.setText(ssb);
                break;
            case 2:
            case 5:
                defaultAvatar = message.userInfo != null && message.userInfo.avatarUrl != null ? new Resource(message.userInfo.avatarUrl) : defaultAvatar;
                holder.avatar.setResource(defaultAvatar);
                // The loader is not bound to the view: ChatImageLoadListener receives the bitmap,
                // resizes holder.image and sets it.
                ImageLoader.getInstance().loadImage(message.imageUrl, new ChatImageLoadListener(this, holder.image));
                holder.image.setOnClickListener(new ImagePreviewClickListener(this, message));
                break;
            case 3:
            case 6:
                defaultAvatar = message.userInfo != null && message.userInfo.avatarUrl != null ? new Resource(message.userInfo.avatarUrl) : defaultAvatar;
                holder.avatar.setResource(defaultAvatar);
                // The static icon depends only on side; the animated drawable replaces it when the
                // row is tapped.
                if (type == 6) {
                    holder.voiceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.rc_ic_voice_sent));
                } else {
                    holder.voiceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.rc_ic_voice_receive));
                }
                // For voice rows content holds the path handed to AudioCache to find or fetch the
                // file.
                String voicePath = message.content;
                ImageView voiceImage = holder.voiceImage;
                holder.voiceLayout.setOnClickListener(new VoiceClickListener(this, type, voiceImage, voicePath));
                break;
            default:
                break;
        }


        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One slot for each type value 0 to 6 returned by getItemViewType.
        return 7;
    }

    /**
     * Only the fields for a row's type are set; for example a type 0 holder has just text, and the
     * rest stay null.
     */
    class ViewHolder {
        TextView text;
        ImageView voiceImage, image;
        View voiceLayout;
        AsyncImageView avatar;

        private ViewHolder() {
        }
    }

}
