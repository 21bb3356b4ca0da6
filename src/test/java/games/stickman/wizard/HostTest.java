package games.stickman.wizard;

import android.view.MotionEvent;

import com.google.android.gms.games.Games;

import games.platform.SoundEffect;

import java.util.List;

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
	GameScreen round;

	@Before
	public void newInstall() {
		GameData.session = new WizardGame();
		GameData.firstRun = true;
		GameData.autoSignIn = true;
		GameData.paused = false;
		GameData.sfxOn = true;
		GameData.askForRating = true;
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
		LevelData.showWorlds = true;
		LevelData.world = LevelData.level = 0;
		Transition.phase = Transition.NONE;
		PlayServicesHelper.client = null;
		PlayServicesHelper.signInState = 0;
		Games.Achievements.steps.clear();
		Games.Leaderboards.best.clear();
	}

	/** Starts the app and runs it past the splash to the mode select. */
	void startGame() throws Exception {
		host.start(null);
		host.frames(90);
	}

	/** From the mode select or the world grid into the shop of the given level of world 0. */
	void toLevel(int level) {
		if (screen().equals("ModeSelectScreen")) {
			go(490, 120);
		}
		tap(249, 315);
		go(96 + 132 * (level % 5), 340 - 100 * (level / 5));
	}

	/** The shop's top-left button starts the round. */
	GameScreen enterRound() {
		tap(90, 440);
		return round = (GameScreen) host.activity.getCurrentScreen();
	}

	/** The hero falls; a second later the round ends as lost. */
	void loseRound() {
		GameData.session.player.takeHit(1, 99, 0);
		host.frames(70);
	}

	/** A tap at world x, y (y up; the surface is the world's size). */
	void tap(float x, float y) {
		host.touch(MotionEvent.ACTION_DOWN, x, 480 - y);
		host.touch(MotionEvent.ACTION_UP, x, 480 - y);
	}

	/** A tap that starts a transition, and the frames until it has run. */
	void go(float x, float y) {
		tap(x, y);
		host.frames(35);
	}

	/** A sound that adds its name to played instead of playing. */
	static SoundEffect recorder(List<String> played, String name) {
		return new SoundEffect(null, 0) {
			@Override
			public void play(float volume) {
				played.add(name);
			}
		};
	}

	String screen() {
		return host.screen();
	}
}
