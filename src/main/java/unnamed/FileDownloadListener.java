/*
 * Receives the audio file from the cache and closes the loading dialog whatever the result; it
 * plays the file only when one arrived, so a null file just ends the wait.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

class FileDownloadListener implements AudioCache.FileListener {
    final QuestionDetailAdapter adapter;

    FileDownloadListener(QuestionDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFileReady(File file) {
        DialogManager.getInstance().dismiss();
        if (file != null) {
            Uri uri = Uri.fromFile(file);
            AudioPlayer.getInstance().play(uri);
        }
    }
}
