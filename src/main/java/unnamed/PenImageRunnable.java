/*
 * UI-thread step posted by PenPlayCallback.outMessage that adds a pen image's content to the
 * question adapter, which must be non-null when it runs.
 */
package unnamed;

import com.minobex.digitalpen.demo.PenImageData;

class PenImageRunnable implements Runnable {
    final PenImageData data;
    final PenPlayCallback owner;

    PenImageRunnable(PenPlayCallback penPlayCallback, PenImageData penImageData) {
        this.owner = penPlayCallback;
        this.data = penImageData;
    }

    public void run() {
        this.owner.activity.questionAdapter.addImage(this.data.getContext());
    }
}
