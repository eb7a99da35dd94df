/*
 * Links the shared player's start, stop and completion events to the adapter's current play-icon
 * animation; on completion it also refreshes the list, so rebinding resets every audio row to the
 * static icon.
 */
package unnamed;

class AudioPlaybackListener implements AudioPlayer.PlaybackListener {

    final QuestionDetailAdapter adapter;

    AudioPlaybackListener(QuestionDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStop() {
        if (adapter.audioAnimation != null)
            adapter.audioAnimation.stop();
    }

    @Override
    public void onStart() {
        if (adapter.audioAnimation != null)
            adapter.audioAnimation.start();
    }

    @Override
    public void onComplete() {
        if (adapter.audioAnimation != null) {
            adapter.audioAnimation.stop();
            adapter.notifyDataSetChanged();
        }
    }
}
