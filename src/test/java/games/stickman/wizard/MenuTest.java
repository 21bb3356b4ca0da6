/*
 * Drives the menus through the host's touch and frame loop and checks which screen each tap leads
 * to and what shared static state in LevelData and GameData it sets. follow() samples the current
 * screen and Transition.phase once per frame and records only changes, so a test can assert the
 * exact fade order of one screen change. Each test calls startGame() first, since every check
 * reads game-wide static fields.
 */
package games.stickman.wizard;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MenuTest extends HostTest {
	/**
	 * Labels pushed by recorder(...) sounds land here in play order, so a test can assert which
	 * feedback sounds played.
	 */
	final List<String> played = new ArrayList<>();

	/** Runs frames until the transition ends; each change of screen or phase, in order. */
	List<String> follow() {
		// Indexed by Transition.phase, so the order must match the phase numbers: phase 0 prints
		// NONE and phase 4 prints FINISH.
		String[] names = {"NONE", "FADE_IN", "FADE_OUT", "ADVERTISE", "FINISH"};
		List<String> seen = new ArrayList<>();
		// The 60-frame cap stops a transition that never reaches NONE; the list then ends mid-fade
		// and the caller's comparison fails instead of hanging.
		for (int i = 0; i < 60; i++) {
			String now = screen() + " " + names[Transition.phase];
			// Only changes are kept, so twenty frames of "MainMenuScreen FADE_IN" yield a single
			// entry.
			if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(now)) {
				seen.add(now);
			}
			// Checked after recording so the closing NONE state is in the list, and before
			// frames(1) so no frame runs once the transition is over.
			if (Transition.phase == Transition.NONE) {
				break;
			}
			host.frames(1);
		}
		return seen;
	}

	@Test
	public void modeSelectOpensTheWorldGridOrFreePlayInTheShop() throws Exception {
		startGame();
		// Set to true first, so the next assertion shows that the right button clears it.
		LevelData.randomMode = true;
		go(490, 120); // right button
		assertEquals("MainMenuScreen", screen());
		assertFalse(LevelData.randomMode);
		go(80, 430); // back
		assertEquals("ModeSelectScreen", screen());
		go(230, 120); // left button
		assertEquals("LevelSelectScreen", screen());
		assertTrue(LevelData.randomMode);
	}

	@Test
	public void worldAndLevelGridsOpenOnlyWhatIsUnlocked() throws Exception {
		startGame();
		go(490, 120);
		// Installed after the world grid is open, so only the taps below are recorded.
		GameAssets.errorSound = recorder(played, "error");
		tap(249, 165); // world 2, not enabled
		assertEquals(asList("error"), played);
		assertTrue(LevelData.showWorlds);
		tap(471, 315); // world 1
		// Still one entry: opening world 1 plays no error sound.
		assertEquals(1, played.size());
		assertFalse(LevelData.showWorlds);
		assertEquals(1, LevelData.world);
		tap(80, 430); // back
		assertTrue(LevelData.showWorlds);
		tap(216, 44); // sound
		assertFalse(GameData.sfxOn);
		tap(216, 44);
		assertTrue(GameData.sfxOn);
		tap(471, 315);
		// Level 2 is refused while level 1 has no stars, so the screen stays and a second "error"
		// is recorded.
		go(228, 340); // level 2, level 1 has no stars
		assertEquals("MainMenuScreen", screen());
		assertEquals(asList("error", "error"), played);
		// One star on world 1's first level is enough for the same tap to open the shop with
		// LevelData.level at 1.
		GameData.levelScores[1][0] = 1;
		go(228, 340);
		assertEquals("LevelSelectScreen", screen());
		assertEquals(1, LevelData.level);
	}

	@Test
	public void ratingPromptComesFirstOnceFifteenStarsAndOpensTheStoreForFour() throws Exception {
		startGame();
		// Five levels at 3 stars make 15, which sends the right button to StageSelectScreen before
		// the world grid.
		GameData.levelScores[0] = new int[] {3, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		go(490, 120);
		assertEquals("StageSelectScreen", screen());
		tap(536, 232); // pick 4
		tap(462, 138); // confirm
		assertFalse(GameData.askForRating);
		// Nothing starts on the confirming tap; the store Intent appears only after one more
		// frame.
		assertNull(shadowOf(host.activity).getNextStartedActivity());
		host.frames(1);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=games.stickman.wizard", intent.getDataString());
		go(100, 400);
		assertEquals("MainMenuScreen", screen());
	}

	@Test
	public void screenChangesFadeOutAndInAndOnlyARoundsEndAsksForAnAd() throws Exception {
		startGame();
		tap(490, 120);
		// A screen change fades the old screen out, reaches FINISH, then fades the new one in.
		assertEquals(asList("ModeSelectScreen FADE_OUT", "ModeSelectScreen FINISH", "MainMenuScreen FADE_IN",
				"MainMenuScreen NONE"), follow());
		assertTrue(ShadowLog.getLogsForTag("AdManagerStandIn").isEmpty());
		tap(249, 315); // world 0
		go(96, 340); // level 1, then the shop
		go(92, 440); // start the round
		assertEquals("GameScreen", screen());
		tap(672, 432); // pause
		tap(508, 166); // leave the round
		// Leaving a round follows the same four steps, and only this change adds an entry under
		// the ad log tag.
		assertEquals(asList("GameScreen FADE_OUT", "GameScreen FINISH", "MainMenuScreen FADE_IN", "MainMenuScreen NONE"),
				follow());
		assertEquals(1, ShadowLog.getLogsForTag("AdManagerStandIn").size());
	}
}
