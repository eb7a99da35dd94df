/*
 * Called by AudioCache when a voice file is available: closes the progress dialog and plays the
 * file, skipping playback for a null file.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

class VoiceDownloadCallback implements AudioCache.FileListener {
    final ChatAdapter owner;

    VoiceDownloadCallback(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onFileReady(File file) {
        DialogManager.getInstance().dismiss();
        if (null != file) {
            AudioPlayer.getInstance().play(Uri.fromFile(file));
        }
    }
}
