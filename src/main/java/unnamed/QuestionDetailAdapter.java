/*
 * Renders the messages of one question as text, photo or audio rows, each showing the sender's
 * avatar, name and time. getView picks a layout from getItemViewType, reuses holders on recycled
 * views, and works out the sender from the detail given to setDetail. Per-row listeners open the
 * teacher screen, enlarge photos or start audio through playAudio, the audio cache and the
 * singleton player. The player's events come back through AudioPlaybackListener and act on the
 * audioAnimation and playingView fields kept here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.model.QuestionDetailModel;

import java.io.File;

@SuppressWarnings("ResourceType")
public class QuestionDetailAdapter extends BaseListAdapter<QuestionDetailModel.Pretalk> {

    /**
     * Animation of the play icon now in use; AudioClickListener replaces it, and
     * AudioPlaybackListener starts and stops it.
     */
    AnimationDrawable audioAnimation;
    /**
     * Play icon of the row now playing, kept so the next tap can set it back to the static icon.
     */
    ImageView playingView;
    /**
     * Question data used to tell the asker from the teacher; getView dereferences it, so setDetail
     * must be called before the list is shown.
     */
    QuestionDetailModel detail;

    public QuestionDetailAdapter(Context context) {
        super(context);
        // The player is a shared singleton, so any audio left from an earlier screen is stopped
        // and the player's events go to this adapter's listener.
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().setListener(new AudioPlaybackListener(this));
    }

    /**
     * Shows a loading dialog, which needs context to be an Activity. If the cache returns an
     * existing file, it plays at once. Otherwise nothing plays here and the dialog stays up; the
     * FileDownloadListener passed to the cache closes it and plays the file it receives.
     */
    void playAudio(String src) {
        DialogManager.getInstance().show((Activity) context);

        File file = AudioCache.getInstance().getAudioFile(src, new FileDownloadListener(this));
        if (file != null && file.exists()) {
            DialogManager.getInstance().dismiss();

            Uri uri = Uri.fromFile(file);
            AudioPlayer.getInstance().play(uri);
        }
    }

    public void setDetail(QuestionDetailModel detail) {
        this.detail = detail;
    }

    public void stopAudio() {
        AudioPlayer.getInstance().stop();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of values getItemViewType can return, 0 to 2.
        return 3;
    }

    // 0 = text, 1 = photo, 2 = audio
    @Override
    public int getItemViewType(int position) {
        // Text wins over photo and photo over audio: content with empty text, photo "a.jpg" and
        // audio "b.mp3" gives 1. Null content, or all three empty, falls back to the text row.
        QuestionDetailModel.Pretalk model = items.get(position);
        QuestionDetailModel.PretalkContent content = model.content;
        if (content == null) {
            return 0;
        } else if (!TextUtils.isEmpty(content.text)) {
            return 0;
        } else if (!TextUtils.isEmpty(content.photo)) {
            return 1;
        } else if (!TextUtils.isEmpty(content.audio)) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        TextHolder textHolder = null;
        PhotoHolder photoHolder = null;
        AudioHolder audioHolder = null;
        // New views are inflated for the row's type and their holder is stored as the tag.
        // Recycled views come only from rows of the same type, so the tag cast in the else branch
        // matches.
        if (convertView == null) {
            switch (type) {
                case 0:
                    textHolder = new TextHolder();
                    convertView = inflater.inflate(R.layout.item_question_text, null);
                    textHolder.headImage = (ImageView) convertView
                            .findViewById(R.id.img_head);
                    textHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                    textHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                    textHolder.contentText = (TextView) convertView
                            .findViewById(R.id.tv_content);
                    convertView.setTag(textHolder);
                    break;

                case 1:
                    photoHolder = new PhotoHolder();
                    convertView = inflater.inflate(R.layout.item_question_image, null);
                    photoHolder.headImage = (ImageView) convertView
                            .findViewById(R.id.img_head);
                    photoHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                    photoHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                    photoHolder.photoImage = (ImageView) convertView
                            .findViewById(R.id.img_photo);
                    convertView.setTag(photoHolder);
                    break;

                case 2:
                    audioHolder = new AudioHolder();
                    convertView = inflater.inflate(R.layout.item_question_audio, null);
                    audioHolder.headImage = (ImageView) convertView
                            .findViewById(R.id.img_head);
                    audioHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                    audioHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                    audioHolder.audioLayout = convertView.findViewById(R.id.ll_audio);
                    audioHolder.playImage = (ImageView) convertView
                            .findViewById(R.id.iv_play);
                    audioHolder.playImage.setBackgroundResource(R.drawable.playaudio_bg);
                    audioAnimation = (AnimationDrawable) audioHolder.playImage.getBackground();
                    convertView.setTag(audioHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    textHolder = (TextHolder) convertView.getTag();
                    break;

                case 1:
                    photoHolder = (PhotoHolder) convertView.getTag();
                    break;

                case 2:
                    audioHolder = (AudioHolder) convertView.getTag();
                    break;
            }
        }
        QuestionDetailModel.Pretalk model = items.get(position);
        String avatar = "";
        String name = "";
        // model.uid must be non-null here. The asker's name and avatar come from detail itself.
        // Any other sender is shown as the teacher from tea_obj, or with empty strings when
        // tea_obj is null.
        if (model.uid.equals(detail.ask_id)) {
            name = detail.name;
            avatar = detail.header_thumb;
        } else {
            if (detail.tea_obj != null) {
                name = detail.tea_obj.name;
                avatar = detail.tea_obj.header_thumb;
            }
        }
        switch (type) {
            case 0:
                ImageLoader.getInstance().displayImage(avatar, textHolder.headImage, displayOptions);
                textHolder.nameText.setText(name == null ? "" : name);
                textHolder.timeText.setText("" + model.ctime);
                // Type 0 also covers null content, which shows an empty string.
                textHolder.contentText.setText(model.content == null ? "" : model.content.text);
                // Listeners are created on every bind, so each one holds the model at this
                // position and not that of the row the recycled view last showed.
                textHolder.headImage.setOnClickListener(new TeacherOpenListener(this, model));
                break;

            case 1:
                ImageLoader.getInstance().displayImage(avatar, photoHolder.headImage, displayOptions);
                photoHolder.nameText.setText(name == null ? "" : name);
                photoHolder.timeText.setText("" + model.ctime);
                // Type 1 guarantees non-null content with a non-empty photo, so no check is
                // needed.
                ImageLoader.getInstance().displayImage(model.content.photo, photoHolder.photoImage);
                photoHolder.photoImage.setOnClickListener(new PhotoClickListener(this, model));
                photoHolder.headImage.setOnClickListener(new PhotoHeadClickListener(this, model));
                break;

            case 2:
                ImageView playView = audioHolder.playImage;
                ImageLoader.getInstance().displayImage(avatar, audioHolder.headImage, displayOptions);
                audioHolder.nameText.setText(name == null ? "" : name);
                audioHolder.timeText.setText("" + model.ctime);
                // Every bind resets the icon to the static image, so a recycled view never shows
                // another row's running animation; onComplete relies on this when it refreshes the
                // list.
                audioHolder.playImage.setBackgroundResource(R.drawable.playaudio03);
                audioHolder.audioLayout.setOnClickListener(new AudioClickListener(this, playView, model));
                audioHolder.headImage.setOnClickListener(new HeadClickListener(this, model));
                break;
        }
        return convertView;
    }

    /**
     * Holds a text row's views so recycled rows skip findViewById; PhotoHolder and AudioHolder
     * below do the same for their layouts.
     */
    class TextHolder {
        ImageView headImage;
        TextView nameText;
        TextView timeText;
        TextView contentText;
    }

    class PhotoHolder {
        ImageView headImage;
        TextView nameText;
        TextView timeText;
        ImageView photoImage;
    }

    /**
     * audioLayout takes the play tap, while playImage shows the playing state.
     */
    class AudioHolder {
        ImageView headImage;
        TextView nameText;
        TextView timeText;
        View audioLayout;
        ImageView playImage;
    }

}
