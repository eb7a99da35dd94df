/*
 * Handles a tap on a voice row: stops the current playback and animation, puts a new receive or
 * send frame animation in the tapped row's icon and stores it as the adapter's current animation,
 * then asks the adapter to fetch and play the file. The animation runs only once AudioPlayer
 * reports a start.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dranetra.R;

class VoiceClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    final int voiceType;
    final ImageView voiceImage;
    final String voicePath;

    VoiceClickListener(ChatAdapter owner, int voiceType, ImageView voiceImage, String voicePath) {
        this.owner = owner;
        this.voiceType = voiceType;
        this.voiceImage = voiceImage;
        this.voicePath = voicePath;
    }

    @Override
    public void onClick(View v) {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        if (null != owner.voiceAnimation) {
            owner.voiceAnimation.stop();
        }
        // Type 3 is a left row; any other type, such as 6, gets the sent animation.
        if (voiceType == 3) {
            owner.voiceAnimation = (AnimationDrawable) owner.context.getResources()
                    .getDrawable(R.drawable.rc_an_voice_receive);
        } else {
            owner.voiceAnimation = (AnimationDrawable) owner.context.getResources()
                    .getDrawable(R.drawable.rc_an_voice_sent);
        }
        voiceImage.setImageDrawable(owner.voiceAnimation);
        owner.downloadAndPlay(voicePath);
    }
}
