/*
 * Checks that game audio obeys the sfxOn setting: the GameAssets helpers play or stop music and
 * effects only while it is on, and a round's ambience starts, pauses, resumes and stops with the
 * round's screen mode and the pause menu's sound toggle. Music state is read from the Sound's
 * private media player by reflection, and effects are loaded into a SoundPool whose Robolectric
 * shadow records the paths played.
 */
package games.stickman.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import games.platform.Sound;
import games.platform.SoundEffect;

import java.lang.reflect.Field;

import org.junit.Test;

public class SoundTest extends HostTest {
	final SoundPool pool = new SoundPool.Builder().build();

	/**
	 * Sound exposes no playing state, so this reads its private mediaPlayer field reflectively.
	 */
	static boolean playing(Sound sound) throws Exception {
		Field field = Sound.class.getDeclaredField("mediaPlayer");
		field.setAccessible(true);
		return ((MediaPlayer) field.get(sound)).isPlaying();
	}

	/** A key sound whose plays the shadow pool records. */
	SoundEffect trackedKey() {
		return new SoundEffect(pool, pool.load("key", 1));
	}

	boolean keyPlayed() {
		boolean played = shadowOf(pool).wasPathPlayed("key");
		// Clearing after reading makes each call report only plays since the previous check, so an
		// earlier play cannot make a later assertFalse fail.
		shadowOf(pool).clearPlayed();
		return played;
	}

	@Test
	public void helpersPlayOnlyWhileSoundIsOn() throws Exception {
		startGame();
		Sound music = GameAssets.ambianceMusic;
		SoundEffect key = trackedKey();

		GameData.sfxOn = false;
		GameAssets.playIfSfxOn(music);
		GameAssets.playSoundIfEnabled(key);
		assertFalse(playing(music));
		assertFalse(keyPlayed());
		// With sound off, playOrStop must leave stopped music stopped rather than start it.
		GameAssets.playOrStop(music);
		assertFalse(playing(music));

		GameData.sfxOn = true;
		GameAssets.playIfSfxOn(music);
		GameAssets.playSoundIfEnabled(key);
		assertTrue(playing(music));
		assertTrue(keyPlayed());

		// playOrStop follows the setting, not the current state: it stops playing music while off
		// and starts it while on.
		GameData.sfxOn = false;
		GameAssets.playOrStop(music);
		assertFalse(playing(music));
		GameData.sfxOn = true;
		GameAssets.playOrStop(music);
		assertTrue(playing(music));
		GameAssets.stopSound(music);
		assertFalse(playing(music));
	}

	@Test
	public void ambienceFollowsTheRoundAndTheSoundSetting() throws Exception {
		startGame();
		// Swapping in the tracked key sound lets menu taps be detected through the shadow pool.
		GameAssets.keyPressedSound = trackedKey();
		toLevel(0);
		enterRound();
		assertTrue(keyPlayed());
		// Screen mode is 1 while a round runs, 2 while paused and 3 after losing.
		assertEquals(1, round.screenMode);
		assertTrue(playing(GameAssets.ambianceMusic));

		tap(672, 432); // pause
		assertTrue(keyPlayed());
		assertEquals(2, round.screenMode);
		assertFalse(playing(GameAssets.ambianceMusic));
		tap(508, 314); // sound off
		tap(212, 314); // resume
		assertFalse(GameData.sfxOn);
		assertEquals(1, round.screenMode);
		assertFalse(playing(GameAssets.ambianceMusic));
		// The key sound is itself gated by sfxOn, so the tap that turns sound off is silent while
		// the tap that turns it back on is heard.
		assertFalse(keyPlayed());

		tap(672, 432);
		tap(508, 314); // sound on
		assertTrue(keyPlayed());
		tap(212, 314);
		assertEquals(1, round.screenMode);
		assertTrue(playing(GameAssets.ambianceMusic));

		loseRound();
		assertEquals(3, round.screenMode);
		assertFalse(playing(GameAssets.ambianceMusic));

		GameData.sfxOn = false;
		tap(612, 160); // next: the shop, then a round that starts silent
		// 35 frames let the shop transition finish before the next round is entered.
		host.frames(35);
		enterRound();
		assertEquals(1, round.screenMode);
		assertFalse(playing(GameAssets.ambianceMusic));
	}
}
