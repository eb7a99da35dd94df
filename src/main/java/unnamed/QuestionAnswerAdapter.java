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
import com.dranetra.model.QuestionDetailModel.ReplyContent;
import com.dranetra.model.QuestionDetailModel.ReplyP;

import java.io.File;
import java.util.ArrayList;

/**
 * Replies to one question. Row 0 always uses the answer layout; every later row picks the text,
 * image or audio layout from its reply content.
 */
public class QuestionAnswerAdapter extends BaseListAdapter<QuestionDetailModel.Reply> {
    /**
     * Play icon of the row last tapped for audio. The next tap resets it to the idle drawable
     * before replacing it.
     */
    ImageView headImage;
    /**
     * One animation shared by all rows and driven by AudioPlayerCallback, so only one row animates
     * at a time.
     */
    AnimationDrawable playingAnimation;

    private boolean readOnly;
    private QuestionDetailModel questionDetail;
    ArrayList<String> photoUrls;

    public QuestionAnswerAdapter(Context context) {
        super(context);
        // The player is a singleton, so each new adapter stops current playback and replaces the
        // listener; callbacks reach only the newest adapter.
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().setListener(new AudioPlayerCallback(this));
    }

    /**
     * The loading dialog shows first. A cached file plays at once; otherwise AudioDownloadCallback
     * closes the dialog and plays when the file is ready. The context must be an Activity.
     */
    void playAudioUrl(String audioUrl) {
        DialogManager.getInstance().show((Activity) context);
        File file = AudioCache.getInstance().getAudioFile(audioUrl, new AudioDownloadCallback(this));
        if (null != file && file.exists()) {
            DialogManager.getInstance().dismiss();
            AudioPlayer.getInstance().play(Uri.fromFile(file));
        }
    }

    /**
     * Binds row 0. setQuestionDetail must already have stored a detail with a non-null adopt, or
     * the adopt checks throw.
     */
    private void bindAnswerView(AnswerViewHolder viewHolder, ReplyP item) {
        ImageLoader.getInstance().displayImage(item.header, viewHolder.headImage, displayOptions);
        viewHolder.nameText.setText(item.name == null ? "" : item.name);
        viewHolder.timeText.setText(item.answer_time + "");

        // adopt "2" shows the system message only when not read-only; "1" and "3" show the refuse
        // or accept icon; any other value hides all three.
        if (this.questionDetail.adopt.equals("2")
                && !readOnly) {
            viewHolder.sysmsgText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sysmsgText.setVisibility(View.GONE);
        }
        viewHolder.refuseIcon.setVisibility(this.questionDetail.adopt.equals("1") ? View.VISIBLE : View.GONE);
        viewHolder.acceptIcon.setVisibility(this.questionDetail.adopt.equals("3") ? View.VISIBLE : View.GONE);

        // When not read-only, look_over must be non-null, and only "1" hides the unread badge.
        if (readOnly)
            viewHolder.newsIcon.setVisibility(View.GONE);
        else {
            if (item.look_over.equals("1")) {
                viewHolder.newsIcon.setVisibility(View.GONE);
            } else {
                viewHolder.newsIcon.setVisibility(View.VISIBLE);
            }
        }
        ReplyContent content = item.replyContent;
        if (null != content) {
            if (!TextUtils.isEmpty(content.knowledge)) {
                viewHolder.knowledgeText.setText(content.knowledge + "");
            }
            if (!TextUtils.isEmpty(content.content)) {
                viewHolder.answerText.setText(content.content);
            }
            if (TextUtils.isEmpty(content.photo_thumb)) {
                viewHolder.photoImage.setVisibility(View.GONE);
            } else {
                viewHolder.photoImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(content.photo_thumb, viewHolder.photoImage);
                viewHolder.photoImage.setOnClickListener(new TextItemPhotoClick(this, item));
            }
            if (TextUtils.isEmpty(content.audio)) {
                viewHolder.videoLayout.setVisibility(View.GONE);
            } else {
                // With audio present, the check below overrides the badge set above, in read-only
                // mode too: it shows only for look_over exactly "0".
                viewHolder.videoLayout.setVisibility(View.VISIBLE);
                // 是否有未读
                if ("0".equals(item.look_over))
                    viewHolder.newsIcon.setVisibility(View.VISIBLE);
                else
                    viewHolder.newsIcon.setVisibility(View.GONE);

                final ImageView icon = viewHolder.playIcon;
                // Reset to the idle frame on every bind so a recycled row does not keep the
                // animated background.
                icon.setBackgroundResource(R.drawable.playaudio03);
                // The holder is passed in so the click can hide the badge on this row's view.
                viewHolder.playLayout.setOnClickListener(new AudioItemPlayAndMarkClick(this, icon, item, viewHolder));
            }
        }

        // 添加点击事件
        viewHolder.headImage.setOnClickListener(new AnswerItemTeacherClick(this, item));
    }

    /**
     * A null detail is ignored. The stored detail is replaced, and the list refreshed, only when
     * adopt changes; a new detail with the same adopt is not kept.
     */
    public void setQuestionDetail(QuestionDetailModel questionDetail) {
        if (questionDetail == null) {
            return;
        }
        if (this.questionDetail == null
                || !this.questionDetail.adopt.equals(questionDetail.adopt)) {
            this.questionDetail = questionDetail;
            notifyDataSetChanged();
        }
    }

    /**
     * Kept by reference and handed to the image viewer on photo clicks.
     */
    public void setPhotoUrls(ArrayList<String> urls) {
        photoUrls = urls;
    }

    /**
     * Does not refresh the list; the flag applies from the next bind.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void stopAudio() {
        AudioPlayer.getInstance().stop();
    }

    @Override
    public int getItemViewType(int position) {
        // The first row is always the answer, whatever its content.
        if (position == 0)
            return 0;
        // Text wins over photo, and photo over audio. A null content, none of the three, or any
        // exception here all give a text row.
        try {
            ReplyP reply = items.get(position).p;
            ReplyContent content = reply.replyContent;
            if (content == null) {
                return 1;
            } else if (!TextUtils.isEmpty(content.content)) {
                return 1;
            } else if (!TextUtils.isEmpty(content.photo)) {
                return 2;
            } else if (!TextUtils.isEmpty(content.audio)) {
                return 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Types 0 to 3 are returned, so this must stay at least 4.
        return 4;
    }

    /**
     * ListView only passes back a convertView of the same view type, so the holder in its tag
     * matches itemType.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder textViewHolder = null;
        ImageViewHolder imageViewHolder = null;
        AudioViewHolder audioViewHolder = null;
        AnswerViewHolder answerViewHolder = null;
        int itemType = getItemViewType(position);
        if (convertView == null) {
            switch (itemType) {
                case 0:
                    answerViewHolder = new AnswerViewHolder();
                    // Inflated without a parent, so the root layout params from the XML are not
                    // applied.
                    convertView = inflater.inflate(R.layout.item_question_answer, null);
                    answerViewHolder.headImage = (ImageView) convertView.findViewById(R.id.img_head);
                    answerViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                    answerViewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                    answerViewHolder.knowledgeText = (TextView) convertView.findViewById(R.id.tv_knowledge);
                    answerViewHolder.answerText = (TextView) convertView.findViewById(R.id.tv_answer_content);
                    answerViewHolder.photoImage = (ImageView) convertView.findViewById(R.id.iv_photo);
                    answerViewHolder.videoLayout = convertView.findViewById(R.id.rl_video);
                    answerViewHolder.playLayout = convertView.findViewById(R.id.ll_play);
                    answerViewHolder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
                    answerViewHolder.newsIcon = convertView.findViewById(R.id.iv_news);
                    answerViewHolder.refuseIcon = (ImageView) convertView.findViewById(R.id.iv_refuse);
                    answerViewHolder.acceptIcon = (ImageView) convertView.findViewById(R.id.iv_accept);
                    answerViewHolder.sysmsgText = (TextView) convertView.findViewById(R.id.tv_sysmsg);
                    convertView.setTag(answerViewHolder);
                    break;
                case 1:
                    textViewHolder = new TextViewHolder();
                    convertView = inflater.inflate(R.layout.item_question_text, null);
                    textViewHolder.headImage = (ImageView) convertView.findViewById(R.id.img_head);
                    textViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                    textViewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                    textViewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                    convertView.setTag(textViewHolder);
                    break;
                case 2:
                    imageViewHolder = new ImageViewHolder();
                    convertView = inflater.inflate(R.layout.item_question_image, null);
                    imageViewHolder.headImage = (ImageView) convertView.findViewById(R.id.img_head);
                    imageViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                    imageViewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                    imageViewHolder.photoImage = (ImageView) convertView.findViewById(R.id.img_photo);
                    convertView.setTag(imageViewHolder);
                    break;
                case 3:
                    audioViewHolder = new AudioViewHolder();
                    convertView = inflater.inflate(R.layout.item_question_audio, null);
                    audioViewHolder.headImage = (ImageView) convertView.findViewById(R.id.img_head);
                    audioViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                    audioViewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                    audioViewHolder.audioLayout = convertView.findViewById(R.id.ll_audio);
                    audioViewHolder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
                    // Each newly inflated audio row points the shared playingAnimation at its own
                    // background.
                    audioViewHolder.playIcon.setBackgroundResource(R.drawable.playaudio_bg);
                    playingAnimation = (AnimationDrawable) audioViewHolder.playIcon.getBackground();
                    convertView.setTag(audioViewHolder);
                    break;
            }
        } else {
            switch (itemType) {
                case 0:
                    answerViewHolder = (AnswerViewHolder) convertView.getTag();
                    break;
                case 1:
                    textViewHolder = (TextViewHolder) convertView.getTag();
                    break;
                case 2:
                    imageViewHolder = (ImageViewHolder) convertView.getTag();
                    break;
                case 3:
                    audioViewHolder = (AudioViewHolder) convertView.getTag();
                    break;
            }
        }

        // Every item must carry a non-null p; binding reads it directly.
        ReplyP reply = items.get(position).p;
        // bind item view
        switch (itemType) {
            case 0:
                bindAnswerView(answerViewHolder, reply);
                break;
            case 1:
                ImageLoader.getInstance().displayImage(reply.header, textViewHolder.headImage, displayOptions);
                textViewHolder.nameText.setText(reply.name == null ? "" : reply.name);
                textViewHolder.timeText.setText(reply.answer_time + "");
                if (reply.replyContent != null) {
                    textViewHolder.contentText.setText(reply.replyContent.content + "");
                }
                // 添加点击事件
                textViewHolder.headImage.setOnClickListener(new TextItemTeacherClick(this, reply));
                break;
            case 2:
                ImageLoader.getInstance().displayImage(reply.header, imageViewHolder.headImage, displayOptions);
                imageViewHolder.nameText.setText(reply.name == null ? "" : reply.name);
                imageViewHolder.timeText.setText(reply.answer_time + "");
                if (reply.replyContent != null) {
                    // The photo and its click are set only when replyContent exists, which the
                    // click relies on.
                    ImageLoader.getInstance().displayImage(reply.replyContent.photo, imageViewHolder.photoImage);
                    imageViewHolder.photoImage.setOnClickListener(new ImageItemPhotoClick(this, reply));
                }
                // 添加点击事件
                imageViewHolder.headImage.setOnClickListener(new ImageItemTeacherClick(this, reply));
                break;
            case 3:
                final ImageView audioView = audioViewHolder.playIcon;

                ImageLoader.getInstance().displayImage(reply.header, audioViewHolder.headImage, displayOptions);
                audioViewHolder.nameText.setText(reply.name == null ? "" : reply.name);
                audioViewHolder.timeText.setText(reply.answer_time + "");

                // Same idle-frame reset as the answer row, so recycled audio rows start still.
                audioView.setBackgroundResource(R.drawable.playaudio03);
                // Type 3 means replyContent is non-null with audio, which the play click relies
                // on.
                audioViewHolder.audioLayout.setOnClickListener(new AudioItemPlayClick(this, audioView, reply));
                // 添加点击事件
                audioViewHolder.headImage.setOnClickListener(new AudioItemTeacherClick(this, reply));
                break;
        }
        return convertView;
    }

    /**
     * Views of row 0, looked up once per inflated view and kept in its tag.
     */
    class AnswerViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView timeText;
        TextView knowledgeText;
        TextView answerText;
        ImageView photoImage;

        View videoLayout;
        View playLayout;
        ImageView playIcon;
        View newsIcon;

        ImageView refuseIcon;
        ImageView acceptIcon;
        TextView sysmsgText;
    }

    class TextViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView timeText;
        TextView contentText;
    }

    class ImageViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView timeText;
        ImageView photoImage;
    }

    class AudioViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView timeText;

        View audioLayout;
        ImageView playIcon;
    }
}
