/*
 * Updates the seek bar and the formatted time strings on the UI thread from a playback progress
 * report, then sends message 3 to dataHandler to show them.
 */
package unnamed;

class PenProgressRunnable implements Runnable {
    final long duration;
    final PenPlayCallback owner;
    final long position;

    PenProgressRunnable(PenPlayCallback owner, long duration, long position) {
        this.owner = owner;
        this.duration = duration;
        this.position = position;
    }

    public void run() {
        // With voiceDuration 0 the reported total is used; otherwise voiceDuration in seconds
        // becomes milliseconds. Both maximums are halved, e.g. 120 s gives 120000 / 2 = 60000,
        // while the position is set unhalved.
        if (this.owner.activity.playInfo.voiceDuration == 0) {
            this.owner.activity.progressSeekBar.setMax((int) this.duration / 2);
            this.owner.activity.progressSeekBar.setProgress((int) this.position);
            this.owner.activity.tutorName = this.owner.activity.formatTime((int) this.duration / 2);
            this.owner.activity.tutorAvatar = this.owner.activity.formatTime((int) this.position);
            this.owner.activity.dataHandler.sendEmptyMessage(3);
            return;
        }
        this.owner.activity.progressSeekBar.setMax((this.owner.activity.playInfo.voiceDuration * 1000) / 2);
        this.owner.activity.progressSeekBar.setProgress((int) this.position);
        this.owner.activity.tutorName = this.owner.activity.formatTime((this.owner.activity.playInfo.voiceDuration * 1000) / 2);
        this.owner.activity.tutorAvatar = this.owner.activity.formatTime((int) this.position);
        this.owner.activity.dataHandler.sendEmptyMessage(3);
    }
}
