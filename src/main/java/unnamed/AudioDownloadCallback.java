/*
 * Receives the fetched audio file for an answer, closes the dialog held by DialogManager, and
 * plays the file only when a non-null file arrives.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

class AudioDownloadCallback implements AudioCache.FileListener {
    final QuestionAnswerAdapter owner;

    AudioDownloadCallback(final QuestionAnswerAdapter owner) {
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
