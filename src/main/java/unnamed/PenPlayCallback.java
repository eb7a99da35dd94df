/*
 * Receives callbacks from the pen player's CurrentPageView and routes them to the playback
 * activity. Progress, finish, picture and play-start callbacks post runnables through
 * runOnUiThread, and chat messages go to timeHandler. clear and seekData act on the activity
 * directly. Each CinMessage is classified with BasePenData.getType, and only picture and chat
 * types are handled.
 */
package unnamed;

import android.os.Message;

import com.minobex.digitalpen.Serial.CinMessage;
import com.minobex.digitalpen.demo.BasePenData;
import com.minobex.digitalpen.demo.CurrentPageView;
import com.minobex.digitalpen.demo.PenChatData;
import com.minobex.digitalpen.demo.PenImageData;
import com.dranetra.R;
import com.dranetra.activity.WhiteBoardActivityPlay;
import com.dranetra.fragments.MicroChatDetailFragment;

public class PenPlayCallback implements CurrentPageView.OtherMsgCallback {
    final WhiteBoardActivityPlay activity;

    public PenPlayCallback(WhiteBoardActivityPlay whiteBoardActivityPlay) {
        this.activity = whiteBoardActivityPlay;
    }

    /**
     * Shows the chat-detail fragment's loading state if the fragment is attached, then empties the
     * question adapter; questionAdapter must not be null here.
     */
    public void clear() {
        MicroChatDetailFragment microChatDetailFragment = (MicroChatDetailFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.chat_detail);
        if (microChatDetailFragment != null) {
            microChatDetailFragment.showLoading();
        }
        this.activity.questionAdapter.clear();
    }

    public void currentProgress(long progress, long total) {
        // The runnable takes the total as the duration and the progress as the position.
        this.activity.runOnUiThread(new PenProgressRunnable(this, total, progress));
    }

    public void finish() {
        this.activity.runOnUiThread(new PenFinishRunnable(this));
    }

    public void outMessage(CinMessage cinMessage) {
        int type;
        if (cinMessage != null) {
            type = BasePenData.getType(cinMessage);
            PenImageData penImageData;
            // Types other than picture and chat are ignored.
            if (type == BasePenData.sub_pic) {
                penImageData = new PenImageData();
                penImageData.makePenImageData(cinMessage);
                this.activity.runOnUiThread(new PenImageRunnable(this, penImageData));
            } else if (type == BasePenData.sub_chat) {
                PenChatData penChatData = new PenChatData();
                penChatData.makePenChatData(cinMessage);
                Message message = new Message();
                message.obj = penChatData;
                // Chat data goes to timeHandler in message.obj instead of being posted to the UI
                // thread.
                this.activity.timeHandler.sendMessage(message);
            }
        }
    }

    public void playStart() {
        // No pause icon is posted once the activity is destroyed.
        if (!this.activity.isDestroyed()) {
            this.activity.runOnUiThread(new PenPauseRunnable(this));
        }
    }

    public void seekData(CinMessage cinMessage) {
        if (cinMessage != null) {
            int type = BasePenData.getType(cinMessage);
            PenImageData penImageData;
            if (type == BasePenData.sub_pic) {
                penImageData = new PenImageData();
                penImageData.makePenImageData(cinMessage);
                // Seek results use addImageSilently and callSendChatData directly, not the
                // runnable and handler paths that outMessage uses.
                this.activity.questionAdapter.addImageSilently(penImageData.getContext());
            } else if (type == BasePenData.sub_chat) {
                PenChatData penChatData = new PenChatData();
                penChatData.makePenChatData(cinMessage);
                WhiteBoardActivityPlay.callSendChatData(this.activity, penChatData);
            }
        }
    }
}
