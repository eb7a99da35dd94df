/*
 * Runs on the UI thread when pen playback finishes. It hides the chat-detail fragment's loading
 * state if the fragment is attached, refreshes the question adapter if present, and sends an empty
 * message 0 to the activity's playHandler.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.fragments.MicroChatDetailFragment;

class PenFinishRunnable implements Runnable {
    final PenPlayCallback owner;

    PenFinishRunnable(PenPlayCallback penPlayCallback) {
        this.owner = penPlayCallback;
    }

    public void run() {
        MicroChatDetailFragment microChatDetailFragment = (MicroChatDetailFragment) this.owner.activity.getSupportFragmentManager().findFragmentById(R.id.chat_detail);
        if (microChatDetailFragment != null) {
            microChatDetailFragment.hideLoading();
        }
        if (this.owner.activity.questionAdapter != null) {
            this.owner.activity.questionAdapter.notifyDataSetChanged();
        }
        this.owner.activity.playHandler.sendEmptyMessage(0);
    }
}
