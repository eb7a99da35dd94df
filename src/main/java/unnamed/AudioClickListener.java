/*
 * Handles a tap on an audio row. It halts whatever is playing and hands the "playing" look from
 * the previous row's icon to this row's. It then asks the adapter to fetch and play the row's
 * audio, keeping the shared state in the adapter's audioAnimation and playingView.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dranetra.R;
import com.dranetra.model.QuestionDetailModel;

class AudioClickListener implements View.OnClickListener {

    final QuestionDetailAdapter adapter;
    final ImageView view;
    final QuestionDetailModel.Pretalk pretalk;

    AudioClickListener(QuestionDetailAdapter adapter, ImageView view, QuestionDetailModel.Pretalk pretalk) {
        this.adapter = adapter;
        this.view = view;
        this.pretalk = pretalk;
    }

    @Override
    public void onClick(View v) {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }

        if (adapter.audioAnimation != null)
            adapter.audioAnimation.stop();

        if (adapter.playingView != null)
            adapter.playingView.setBackgroundResource(R.drawable.playaudio03);

        adapter.playingView = view;
        this.view.setBackgroundResource(R.drawable.playaudio_bg);
        // The cast only works if playaudio_bg is an animation drawable; the animation itself
        // starts later, from AudioPlaybackListener.onStart.
        adapter.audioAnimation = (AnimationDrawable) this.view.getBackground();

        adapter.playAudio(pretalk.content.audio);
    }
}
