/*
 * Plays an answer's audio on tap without touching its read state. It stops any playback and
 * animation already running and resets the previously active icon to playaudio03. It then records
 * the tapped view as the owner's headImage and its animated background as playingAnimation, which
 * AudioPlayerCallback later starts and stops, and hands the audio URL to the owner.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dranetra.R;
import com.dranetra.model.QuestionDetailModel;

class AudioItemPlayClick implements View.OnClickListener {
    final QuestionAnswerAdapter owner;
    final ImageView audioView;
    final QuestionDetailModel.ReplyP reply;

    AudioItemPlayClick(final QuestionAnswerAdapter owner, final ImageView audioView, final QuestionDetailModel.ReplyP reply) {
        this.owner = owner;
        this.audioView = audioView;
        this.reply = reply;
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
        owner.playingAnimation = (AnimationDrawable) audioView.getBackground();
        owner.playAudioUrl(reply.replyContent.audio);
    }
}
