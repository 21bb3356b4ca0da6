/*
 * Wraps one MediaPlayer for a music track. play prepares it only when prepared is false, which is
 * the case at first and after stop, and stop returns it to that state.
 */
package games.platform;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Music, streamed by a MediaPlayer; after stop, play prepares it again.
 */
public class Sound {
	final MediaPlayer mediaPlayer = new MediaPlayer();
	boolean prepared;

	public Sound(AssetFileDescriptor descriptor) throws IOException {
		mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		descriptor.close();
	}

	public void play() {
		// Calling play again while the track is playing does nothing.
		if (mediaPlayer.isPlaying()) {
			return;
		}
		try {
			if (!prepared) {
				mediaPlayer.prepare();
				prepared = true;
			}
			mediaPlayer.start();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void stop() {
		if (prepared) {
			// A stopped MediaPlayer has to be prepared again before start, so prepared is reset.
			mediaPlayer.stop();
			prepared = false;
		}
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	public void dispose() {
		// Stopping first leaves prepared false before the player is released.
		stop();
		mediaPlayer.release();
	}
}
