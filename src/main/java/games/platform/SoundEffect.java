/*
 * Plays or unloads one sound by its id in a shared SoundPool.
 */
package games.platform;

import android.media.SoundPool;

/**
 * A short sound held in a SoundPool.
 */
public class SoundEffect {
	final SoundPool soundPool;
	final int soundId;

	public SoundEffect(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	public void play(float volume) {
		// The same volume on both sides, priority 0, no loop, normal rate.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	public void dispose() {
		soundPool.unload(soundId);
	}
}
