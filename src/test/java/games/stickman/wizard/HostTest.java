package games.stickman.wizard;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the game as Play does. The game keeps its state in statics, which outlive a test, so each
 * test starts from the defaults of a new install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	final Play host = new Play();

	@Before
	public void newInstall() {
		GameData.session = new WizardGame();
		GameData.firstRun = true;
		GameData.musicOn = true;
		GameData.paused = false;
		GameData.sfxOn = true;
		GameData.hintsOn = true;
		GameData.bestScore = GameData.bestStreak = GameData.bestWave = 0;
		GameData.coins = GameData.rank = GameData.stage = 0;
		GameData.upgradeLevels = new int[] {0, 0, 0};
		GameData.tokens = new int[] {5, 5};
		GameData.slotUnlocked = new boolean[] {true, false, false, false};
		GameData.slotEquipped = new boolean[] {true, false, false, false};
		GameData.equippedSlotA = GameData.equippedSlotB = 0;
		GameData.equippedA = 8;
		GameData.equippedB = 12;
		GameData.enabled = new boolean[] {true, true, false, false};
		GameData.levelScores = new int[4][15];
		LevelData.randomMode = false;
		LevelData.enabled = true;
		LevelData.world = LevelData.level = 0;
		Transition.phase = Transition.NONE;
		PlayServicesHelper.client = null;
		PlayServicesHelper.signInState = 0;
	}

	/** Starts the app and runs it past the splash to the mode select. */
	void startGame() throws Exception {
		host.start(null);
		host.frames(90);
	}

	/** A tap at world x, y (y up; the surface is the world's size). */
	void tap(float x, float y) {
		host.touch(MotionEvent.ACTION_DOWN, x, 480 - y);
		host.touch(MotionEvent.ACTION_UP, x, 480 - y);
	}

	String screen() {
		return host.screen();
	}
}
