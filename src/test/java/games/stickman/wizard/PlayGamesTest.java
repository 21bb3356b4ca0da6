package games.stickman.wizard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.games.Games;

import games.platform.FileIO;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class PlayGamesTest extends HostTest {
	static final String SCORE_300 = "CgkIk8Gx0YQLEAIQBA", SCORE_500 = "CgkIk8Gx0YQLEAIQBg", WAVE_50 = "CgkIk8Gx0YQLEAIQBQ";

	static Set<String> unlocked() {
		Set<String> ids = new HashSet<>();
		Games.Achievements.steps.forEach((id, steps) -> {
			if (steps == Integer.MAX_VALUE) {
				ids.add(id);
			}
		});
		return ids;
	}

	/** Signed in or out, and the icon says so once it has refreshed (about a second). */
	void assertSignedIn(boolean in) {
		host.frames(70);
		assertEquals(in, PlayServicesHelper.isSignedIn());
		assertEquals(in ? 2 : 0, PlayServicesHelper.signInState);
	}

	/** The action of the board the next frame opens, or null. */
	String board() {
		host.frames(1);
		ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
		return started == null ? null : started.intent.getAction();
	}

	@Test
	public void helperStatesAndReportRules() {
		PlayServicesHelper.init(Robolectric.buildActivity(Activity.class).get());
		PlayServicesHelper.updateSignInState();
		assertEquals(0, PlayServicesHelper.signInState);
		assertFalse(PlayServicesHelper.reportAchievementProgress(0, 3));

		PlayServicesHelper.beginSignIn();
		PlayServicesHelper.updateSignInState();
		assertEquals(2, PlayServicesHelper.signInState);
		assertFalse(PlayServicesHelper.reportAchievementProgress(1, 0));
		assertTrue(PlayServicesHelper.reportAchievementProgress(1, 4));
		assertEquals(Map.of(PlayServicesHelper.achievementIds[1], 4), Games.Achievements.steps);

		Games.Achievements.steps.clear();
		GameData.bestScore = 299;
		GameData.bestWave = 49;
		GameData.levelScores[2][13] = 3;
		PlayServicesHelper.reportProgress();
		assertEquals(Set.of(), unlocked());
		GameData.bestScore = 499;
		PlayServicesHelper.reportProgress();
		assertEquals(Set.of(SCORE_300), unlocked());
		GameData.bestScore = 500;
		GameData.bestWave = 50;
		GameData.levelScores[2][14] = 1;
		PlayServicesHelper.reportProgress();
		assertEquals(Set.of(SCORE_300, SCORE_500, WAVE_50, PlayServicesHelper.levelAchievementIds[2]), unlocked());

		PlayServicesHelper.signOut();
		PlayServicesHelper.updateSignInState();
		assertEquals(0, PlayServicesHelper.signInState);
	}

	@Test
	public void signInFollowsThePlayerAndRoundsReportToTheBoards() throws Exception {
		// Saved "no" to signing in: the start does not sign in.
		GameData.autoSignIn = false;
		GameData.save(new FileIO(RuntimeEnvironment.getApplication()));
		startGame();
		assertSignedIn(false);
		// Nothing here opens the mode select's dialog (see the report); its "yes" signs in.
		((ModeSelectScreen) host.activity.getCurrentScreen()).dialogOpen = true;
		tap(260, 162);
		assertSignedIn(true);

		tap(490, 120);
		host.frames(30);
		tap(312, 44); // achievements
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", board());
		tap(408, 44);
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", board());
		tap(504, 44); // the sign-in button, signed in: signs out
		assertSignedIn(false);
		tap(408, 44); // a board, signed out: the dialog
		assertNull(board());
		tap(252, 168); // yes
		assertSignedIn(true);
		tap(504, 44);
		assertSignedIn(false);
		tap(504, 44); // the sign-in button, signed out: signs in
		assertSignedIn(true);
		tap(504, 44);
		assertSignedIn(false);

		toLevel(0);
		enterRound();
		WizardGame game = GameData.session;
		game.killsByType[0] = 2;
		game.killsByType[2] = 1;
		host.controller.pause(); // reported while signed out: the kills stay
		host.controller.resume();
		assertArrayEquals(new int[] {2, 0, 1}, game.killsByType);
		assertEquals(2, round.screenMode);
		tap(212, 166); // a board, signed out: the dialog
		assertNull(board());
		tap(260, 162); // yes
		assertSignedIn(true);
		tap(212, 166);
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", board());

		tap(212, 314); // resume, then the round ends
		GameData.bestScore = 500;
		GameData.bestWave = 50;
		GameData.levelScores[1][14] = 1;
		loseRound();
		assertEquals(3, round.screenMode);
		assertEquals(Set.of(SCORE_300, SCORE_500, WAVE_50, PlayServicesHelper.levelAchievementIds[1]), unlocked());
		assertEquals(2, (int) Games.Achievements.steps.get(PlayServicesHelper.achievementIds[0]));
		assertEquals(1, (int) Games.Achievements.steps.get(PlayServicesHelper.achievementIds[2]));
		assertFalse(Games.Achievements.steps.containsKey(PlayServicesHelper.achievementIds[1]));
		assertArrayEquals(new int[] {0, 0, 0}, game.killsByType);
		assertEquals(500L, (long) Games.Leaderboards.best.get("CgkIk8Gx0YQLEAIQBw"));
		assertEquals(1L, (long) Games.Leaderboards.best.get("CgkIk8Gx0YQLEAIQDg"));

		// The "yes" was saved: a later start signs in.
		newInstall();
		Play later = new Play();
		later.start(null);
		later.frames(90);
		assertTrue(PlayServicesHelper.isSignedIn());
	}
}
