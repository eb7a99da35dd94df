/*
 * Keeps one MediaPlayer for the whole process, plays audio files from local paths and reports
 * start, stop and completion to a single PlaybackListener. play first stops and releases the
 * current player, then recreates it, gives it a file descriptor and prepares it. Playback begins
 * in onPrepared, which calls start and fires onStart. stop releases the player and sets it to
 * null, so isPlaying reports false until the next play.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static final String logTag = AudioPlayer.class.getSimpleName();
    private static AudioPlayer instance;
    private Uri audioUri;
    private MediaPlayer mediaPlayer;
    private PlaybackListener listener;

    public interface PlaybackListener {
        void onStop();
        void onStart();
        void onComplete();
    }

    /**
     * Creates the instance lazily and checks again inside the class lock before creating it.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    private AudioPlayer() {
        initPlayer();
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public void play(Uri uri) {
        // stop always leaves mediaPlayer null after releasing it, so the check below always
        // recreates it. onStop also fires on the listener even when a new clip is about to start.
        stop();
        if (uri != null) {
            if (mediaPlayer == null) {
                initPlayer();
            }
            audioUri = uri;
            try {
                // Only the URI's path is used, so the uri must name a local file; a missing file
                // is skipped and nothing plays.
                File file = new File(audioUri.getPath());
                if (file.exists()) {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        if (fileInputStream != null) {
                            if (fileInputStream.getFD() != null) {
                                mediaPlayer.setDataSource(fileInputStream.getFD());
                                mediaPlayer.prepare();
                            }
                        }
                    } finally {
                        fileInputStream.close();
                    }
                }
            } catch (IOException e) {
                // IO failures are only printed, and the listener is not told.
                e.printStackTrace();
            }
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void stop() {
        audioUri = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i(logTag, "onCompletion(MediaPlayer mp)");
        // The player is stopped but not released; it is released by the next stop or play.
        mp.stop();

        if (listener != null) {
            listener.onComplete();
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.i(logTag, "onError(MediaPlayer mp, int what, int extra)");
        // Returning false makes MediaPlayer also call the completion listener after this error.
        mediaPlayer.reset();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i(logTag, "onPrepared(MediaPlayer mp)");
        mp.start();
        if (listener != null) {
            listener.onStart();
        }
    }
}
