/*
 * Drives the chat adapter's current voice animation from AudioPlayer events, starting it on start
 * and stopping it on stop or completion, and doing nothing while no voice row has been tapped.
 */
package unnamed;

class ChatAudioCallback implements AudioPlayer.PlaybackListener {
    final ChatAdapter owner;

    ChatAudioCallback(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onStop() {
        if (null != owner.voiceAnimation)
            owner.voiceAnimation.stop();
    }

    @Override
    public void onStart() {
        if (null != owner.voiceAnimation)
            owner.voiceAnimation.start();
    }

    @Override
    public void onComplete() {
        if (null != owner.voiceAnimation)
            owner.voiceAnimation.stop();
    }
}
