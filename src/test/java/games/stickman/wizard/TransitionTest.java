/*
 * Checks the Transition phases, fade out, then finish, which swaps the screen, then fade in and
 * back to none, along with the rating prompt's fifteen-star threshold and the level-unlock rule in
 * GameData.
 */
package games.stickman.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class TransitionTest extends HostTest {

	int adRequests() {
		// AdManager.showInterstitial logs one line per call under this tag, so the count is the
		// number of ad requests so far.
		return ShadowLog.getLogsForTag("AdManagerStandIn").size();
	}

	@Test
	public void fadeOutFinishAndFadeInRunInTurnAndOnlyAWinAsksForAnAd() throws Exception {
		startGame();
		// Two 0.1-second updates reach FINISH; the next update, even with zero time, swaps the
		// screen and starts FADE_IN, and two more bring it to NONE, after which updateTransition
		// answers false.
		Transition.beginTransition(false, 1);
		assertTrue(Transition.updateTransition(0.1f));
		assertEquals(Transition.FADE_OUT, Transition.phase);
		Transition.updateTransition(0.1f);
		assertEquals(Transition.FINISH, Transition.phase);
		assertEquals(0, adRequests());
		assertTrue(Transition.updateTransition(0));
		assertEquals("MainMenuScreen", screen());
		assertEquals(Transition.FADE_IN, Transition.phase);
		Transition.updateTransition(0.1f);
		assertTrue(Transition.updateTransition(0.1f));
		assertEquals(Transition.NONE, Transition.phase);
		assertFalse(Transition.updateTransition(1));
		// A true first argument is a win: 0.2 seconds reach FINISH and one interstitial is
		// requested, while the earlier loss requested none.
		Transition.beginTransition(true, 2);
		Transition.updateTransition(0.2f);
		assertEquals(1, adRequests());
		assertEquals(Transition.FINISH, Transition.phase);
		Transition.updateTransition(0);
		assertEquals("LevelSelectScreen", screen());
	}

	@Test
	public void ratingPromptTakesOverTheNextScreenWhileHintsAreOnAtFifteenStars() throws Exception {
		startGame();
		// Seven scores of 2 give fourteen stars, one short; a single extra star makes fifteen and
		// the prompt is due.
		Arrays.fill(GameData.levelScores[2], 0, 7, 2);
		assertFalse(GameData.shouldAskForRating());
		GameData.levelScores[3][0] = 1;
		assertTrue(GameData.shouldAskForRating());
		Transition.beginTransition(false, 1);
		Transition.updateTransition(0.2f);
		Transition.updateTransition(0);
		// With the prompt due, the finish lands on StageSelectScreen instead of the main menu the
		// same transition opened in the first test.
		assertEquals("StageSelectScreen", screen());
		GameData.askForRating = false;
		assertFalse(GameData.shouldAskForRating());
	}

	@Test
	public void aLevelOpensWhenTheOneBeforeItInTheSameWorldHasStars() {
		// With world 1 set, a score at levelScores[0][2] leaves level 3 locked, one at
		// levelScores[1][2] opens it, and level 4 stays locked.
		LevelData.world = 1;
		GameData.levelScores[0][2] = 3;
		assertTrue(GameData.isLevelUnlocked(0));
		assertFalse(GameData.isLevelUnlocked(3));
		GameData.levelScores[1][2] = 1;
		assertTrue(GameData.isLevelUnlocked(3));
		assertFalse(GameData.isLevelUnlocked(4));
	}
}
