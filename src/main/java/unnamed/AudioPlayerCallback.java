/*
 * Keeps the owning adapter's current speaker animation in step with playback. It starts the
 * animation on start and stops it on stop and on completion. Each step is skipped when no
 * animation is set.
 */
package unnamed;

class AudioPlayerCallback implements AudioPlayer.PlaybackListener {
    final QuestionAnswerAdapter owner;

    AudioPlayerCallback(final QuestionAnswerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onStop() {
        if (null != owner.playingAnimation) {
            owner.playingAnimation.stop();
        }
    }

    @Override
    public void onStart() {
        if (null != owner.playingAnimation) {
            owner.playingAnimation.start();
        }
    }

    @Override
    public void onComplete() {
        // On completion the list is also redrawn, so every visible row is bound again once the
        // clip ends.
        if (null != owner.playingAnimation) {
            owner.playingAnimation.stop();
            owner.notifyDataSetChanged();
        }
    }
}
