/*
 * Keeps one process-wide instance that holds the application context rather than an activity, and
 * at most one MediaPlayer. playMusic first stops any previous player, then loops the default alarm
 * tone; any failure is logged and leaves no player. stopMusic stops, releases and clears the
 * player, so calling it twice does no harm.
 */
package com.welrizaModels;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.util.Log;

/**
 * Plays the device's default alarm tone in a loop for the writing reminder.
 */
public class MusicControl {
	private static MusicControl instance;
	private Context context;
	private MediaPlayer player;

	private MusicControl(Context context) {
		this.context = context.getApplicationContext();
	}

	public static MusicControl getInstance(Context context) {
		if (instance == null)
			instance = new MusicControl(context);
		return instance;
	}

	public void playMusic() {
		stopMusic();
		try {
			player = new MediaPlayer();
			player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			player.setLooping(true);
			player.prepare();
			player.start();
		} catch (Exception e) {
			Log.e("MusicControl", "no tone to play: " + e);
			player = null;
		}
	}

	public void stopMusic() {
		if (player != null) {
			try {
				if (player.isPlaying())
					player.stop();
				player.release();
			} catch (Exception e) {
				Log.e("MusicControl", "" + e);
			}
			player = null;
		}
	}
}
