/*
 * Plays one music track at a time through a MediaPlayer and short effects through a SoundPool, all
 * read from the assets. player and musicFile together name the running track: stopMusic clears
 * both, and playMusic compares against musicFile to resume rather than reload. loadSounds must run
 * before playSound, which stays silent without a pool, while muted, or for an id past the table.
 * dealloc frees both players.
 */
package com.fentera.diamondlite;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

/** Music through MediaPlayer and effects through SoundPool, from the assets. */
public class GameMedia {
	public static boolean isMusicMute = false;
	static MediaPlayer player;
	static String musicFile;
	static SoundPool soundPool;
	static int[] sounds = new int[0];
	static float soundVolume = 1.0f;

	/** Keeps the music that plays unless restart is set or the file is another. */
	public static void playMusic(String file, boolean loop, boolean restart) {
		// The same file without restart just resumes, even after a pause.
		if (player != null && file.equals(musicFile) && !restart) {
			resumeMusic();
			return;
		}
		stopMusic();
		try {
			AssetFileDescriptor fd = GameFrame.instance.getAssets().openFd(file);
			player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.setLooping(loop);
			// prepare blocks until the file is ready; start must come after it.
			player.prepare();
			player.start();
			// musicFile is set only after start succeeds, so a failed load leaves no name behind.
			musicFile = file;
		} catch (Exception e) {
			Log.e("GameMedia", "cannot play " + file + ": " + e);
			// After a failure player is null, so later pause, resume and volume calls do nothing.
			stopMusic();
		}
	}

	static void stopMusic() {
		if (player != null)
			player.release();
		player = null;
		musicFile = null;
	}

	public static void pauseMusic() {
		if (player != null && player.isPlaying())
			player.pause();
	}

	// starts the paused music again
	public static void resumeMusic() {
		if (player != null && !player.isPlaying())
			player.start();
	}

	public static void setMusicVolume(float volume) {
		if (player != null)
			player.setVolume(volume, volume);
	}

	public static void loadSounds(int[] ids, String[] files) {
		if (soundPool != null)
			soundPool.release();
		// At most ids.length effects can sound at once.
		soundPool = new SoundPool(ids.length, AudioManager.STREAM_MUSIC, 0);
		// The table is indexed by id, so each id must be below ids.length; a file that fails to
		// load leaves its slot 0.
		sounds = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			try {
				AssetFileDescriptor fd = GameFrame.instance.getAssets().openFd(files[i]);
				sounds[ids[i]] = soundPool.load(fd, 1);
				fd.close();
			} catch (Exception e) {
				Log.e("GameMedia", "cannot load " + files[i] + ": " + e);
			}
		}
	}

	// effects are silent while the sound is off
	public static void playSound(int id, boolean loop) {
		// A loop count of -1 repeats forever, 0 plays once.
		if (soundPool != null && !isMusicMute && id < sounds.length)
			soundPool.play(sounds[id], soundVolume, soundVolume, 1, loop ? -1 : 0, 1.0f);
	}

	public static void setSoundVolume(float volume) {
		soundVolume = volume;
	}

	public static void dealloc() {
		stopMusic();
		if (soundPool != null)
			soundPool.release();
		soundPool = null;
	}
}
