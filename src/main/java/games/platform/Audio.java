/*
 * Builds streamed music and pooled sound effects from files in the app's assets; every effect
 * shares one SoundPool of at most 20 streams.
 */
package games.platform;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Makes music and sound effects from the app's assets.
 */
public class Audio {
	final AssetManager assets;
	final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

	public Audio(Activity activity) {
		// The hardware volume keys then change the music stream while this activity is shown.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
	}

	public Sound newSound(String fileName) {
		try {
			// The descriptor is handed to Sound, which closes it after setting its data source.
			return new Sound(assets.openFd(fileName));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}

	public SoundEffect newSoundEffect(String fileName) {
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			// The id that load returns is what SoundEffect later plays and unloads.
			return new SoundEffect(soundPool, soundPool.load(descriptor, 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
