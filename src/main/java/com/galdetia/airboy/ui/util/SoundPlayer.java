/*
 * Plays short sounds from the assets' sounds folder through a SoundPool. init must run first,
 * because it creates the pool and the name-to-id map. load registers a file once under the exact
 * name given. play looks that name up with .mp3 appended, so names must be loaded with their
 * extension to be found. Each play pauses active streams first and reads the current music volume.
 */
package com.galdetia.airboy.ui.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

public class SoundPlayer {


	private Context context;
	int volume;
	private SoundPool soundPool;
	private HashMap<String, Integer> soundIds;
	private Integer currentId;

	public SoundPlayer() {

	}

	private String withMp3Extension(String filename) {
		// The check is for "mp3" without a dot, so a name already ending in those letters is left
		// as is.
		return !filename.endsWith("mp3") ? filename + ".mp3" : filename;
	}

	public void init(Context context) {
		// The pool allows up to 25 streams at once on the music stream.
		soundPool = new SoundPool(25, AudioManager.STREAM_MUSIC, 100);
		this.context = context;
		this.soundIds = new HashMap<String, Integer>();

		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		this.volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);

	}

	public void load(String fileName) throws IOException {

		// Repeated loads of the same name are ignored, so each file is loaded into the pool at
		// most once.
		if (!this.soundIds.containsKey(fileName)) {
			// 根据名字读取asset下的声音
			AssetFileDescriptor fd = this.context.getAssets().openFd(
					"sounds/" + fileName);
			int id = this.soundPool.load(fd, 1);
			this.soundIds.put(fileName, id);
		}
	}

	public void play(String fileName, int loops) {
		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		this.volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		fileName = this.withMp3Extension(fileName);
		// Unloaded names give a null id, and unboxing it throws; playIfLoaded checks the map
		// first.
		this.currentId = this.soundIds.get(fileName);
		// autoPause pauses every active stream so only the new sound plays.
		soundPool.autoPause();
		this.soundPool.play(this.currentId, this.volume, this.volume, 1, loops,
				1f);

	}

	public void playIfLoaded(String fileName) {
		fileName = this.withMp3Extension(fileName);
		if (this.soundIds.containsKey(fileName)) {
			play(fileName, 0);
		}
	}
}
