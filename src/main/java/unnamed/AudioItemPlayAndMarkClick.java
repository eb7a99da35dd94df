/*
 * Plays an answer's audio on tap and, the first time, marks that answer as looked over. It first
 * resets the adapter's shared playback state: it stops any current playback and the running
 * animation, and restores the previous icon to playaudio03. It then makes the tapped view the
 * owner's headImage and its background the playingAnimation before asking the owner to play
 * reply.replyContent.audio.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dranetra.R;
import com.dranetra.model.QuestionDetailModel;

class AudioItemPlayAndMarkClick implements View.OnClickListener {
    final QuestionAnswerAdapter owner;
    final ImageView audioView;
    final QuestionDetailModel.ReplyP reply;
    final QuestionAnswerAdapter.AnswerViewHolder holder;

    AudioItemPlayAndMarkClick(final QuestionAnswerAdapter owner, final ImageView audioView, final QuestionDetailModel.ReplyP reply, final QuestionAnswerAdapter.AnswerViewHolder holder) {
        this.owner = owner;
        this.audioView = audioView;
        this.reply = reply;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        if (owner.playingAnimation != null) {
            owner.playingAnimation.stop();
        }
        if (owner.headImage != null) {
            owner.headImage.setBackgroundResource(R.drawable.playaudio03);
        }
        owner.headImage = audioView;
        audioView.setBackgroundResource(R.drawable.playaudio_bg);
        // The background set on the line above must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        owner.playingAnimation = (AnimationDrawable) audioView.getBackground();
        owner.playAudioUrl(reply.replyContent.audio);

        // 是否有未读
        if ("0".equals(reply.look_over)) {
            AnswerLookOverTask request = new AnswerLookOverTask();
            request.setAnswerId(reply.a_id);
            request.request();
            reply.look_over = "1";
            holder.newsIcon.setVisibility(View.GONE);
            owner.notifyDataSetChanged();
        }

    }
}
