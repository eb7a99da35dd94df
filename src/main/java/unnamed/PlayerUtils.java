/*
 * Wraps one eagerly created MediaPlayer that plays audio from a path on the music stream. Callers
 * set a PlayerCallback and call prepare; playback starts in onPrepared, and the callback then
 * hears of preparation and completion. release frees the player, and a later prepare builds a new
 * one through initPlayer.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class PlayerUtils implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	private MediaPlayer player;
	private PlayerCallback listener;
	private static PlayerUtils instance = new PlayerUtils();
	
	private PlayerUtils() {
		try {
			initPlayer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static PlayerUtils getInstance() {
		return instance;
	}

	private void initPlayer() {
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
	}
	
	public void setListener(PlayerCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * reset returns the player to the idle state that setDataSource requires, so one player can be
	 * reused for another path; data source and preparation errors are thrown to the caller.
	 */
	public void prepare(String path)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {
		if (player == null) {
			initPlayer();
		}

		player.reset();
		player.setDataSource(path);
		player.prepare();
	}

	public void stop() {
		try {
			if (player != null && player.isPlaying()) {
				player.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * After this the field is null, so stop does nothing and the next prepare creates a fresh
	 * player.
	 */
	public void release() {
		if (player != null) {
			stop();
			player.release();
			player = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d("PlayerUtils", "onCompletion");
		if (listener != null) {
			listener.onPlayerCompletion(mp);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();

		Log.d("PlayerUtils", "onPrepared");
		if (listener != null) {
			listener.onPlayerPrepared(mp);
		}
	}
	
	public interface PlayerCallback {
		public void onPlayerCompletion(MediaPlayer mp);
		public void onPlayerPrepared(MediaPlayer mp);
	}

}
