/*
 * Plays whole rounds through touches and frames and checks the round's screenMode, score, coins,
 * stars, tokens and the buttons of the pause and result screens. fight() acts as a simple player:
 * each pass it picks the nearest active monster, then waits, turns toward it or casts, until
 * screenMode leaves 1. While it runs it records the most monsters alive at once and whether
 * monsters came facing each way, which the first test asserts. recordSounds() swaps sound assets
 * for recorders so a test can check which feedback sound played.
 */
package games.stickman.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RoundTest extends HostTest {
	/**
	 * These accumulate over every fight() call in one test and are never reset.
	 */
	int mostLive;
	boolean fromLeft, fromRight;

	void startLevel(int level) throws Exception {
		startGame();
		toLevel(level);
		enterRound();
	}

	/** Plays as a player would: turns to the nearest monster and casts an element it does not resist. */
	void fight() {
		Hero hero = GameData.session.player;
		// screenMode 1 is play; the tests also see 0 before a free-play start, 2 paused, 3 lost, 4
		// won and 5 free play over. The 3000-pass cap ends a round that never finishes.
		for (int i = 0; i < 3000 && round.screenMode == 1; i++) {
			Monster target = null;
			int live = 0;
			for (Monster m : GameData.session.monsters) {
				if (m.isActive()) {
					live++;
					// A monster facing right (1) counts as coming from the left edge, one facing
					// left (-1) from the right.
					fromLeft |= m.facing == 1;
					fromRight |= m.facing == -1;
					// Nearest by horizontal distance only; the strict < keeps the earlier monster
					// on a tie.
					if (target == null || Math.abs(m.position.x - hero.position.x) < Math.abs(target.position.x - hero.position.x)) {
						target = m;
					}
				}
			}
			mostLive = Math.max(mostLive, live);
			int dir = target == null ? 0 : target.position.x > hero.position.x ? 1 : -1;
			// Acts only when hero.state is 0; otherwise, or with no target, it lets one frame
			// pass.
			if (target == null || hero.state != 0) {
				host.frames(1);
			} else if (hero.facing != dir) {
				// x 60 turns left and x 160 turns right.
				tap(dir < 0 ? 60 : 160, 60);
			} else {
				// Button index is (type + 1) % 3 at x 460 + 100 * index: type 0 taps 560, type 1
				// taps 660, type 2 taps 460.
				tap(460 + 100 * ((target.type + 1) % 3), 60);
			}
		}
	}

	List<String> recordSounds() {
		List<String> played = new ArrayList<>();
		GameAssets.errorSound = recorder(played, "error");
		// Both heal sounds share the "token" label, so a spent token of either kind records the
		// same word.
		GameAssets.healSounds[0] = GameAssets.healSounds[1] = recorder(played, "token");
		return played;
	}

	@Test
	public void aLevelIsWonAgainstMonstersFromBothEdges() throws Exception {
		startLevel(0);
		assertEquals(1, round.screenMode);
		fight();
		assertEquals(4, round.screenMode);
		assertEquals(2, mostLive);
		assertTrue(fromLeft && fromRight);
		assertEquals(10, GameData.session.hitCount);
		// Within the level's bonus time: three stars, paid 100 + 200 + 400 on top of the kills.
		assertEquals(3, round.starCount);
		assertEquals(700, round.starBonus);
		assertEquals(GameData.session.score + 700, GameData.coins);
		// Zeroing the in-memory star before the reload shows the 3 came from the file saved at the
		// win.
		GameData.levelScores[0][0] = 0;
		GameData.load(host.activity.getFileIO());
		assertEquals(3, GameData.levelScores[0][0]);
	}

	@Test
	public void aLevelIsLostOneSecondAfterTheHeroFalls() throws Exception {
		startLevel(0);
		while (GameData.session.player.isAlive()) {
			host.frames(1);
		}
		// After 55 frames the round is still in play; after 65 (about 1.08 s at 60 frames per
		// second) it is lost, bracketing the one-second delay.
		host.frames(55);
		assertEquals(1, round.screenMode);
		host.frames(10);
		assertEquals(3, round.screenMode);
	}

	@Test
	public void tokensRestoreHealthAndManaUpToTheirCaps() throws Exception {
		startLevel(0);
		List<String> played = recordSounds();
		Hero hero = GameData.session.player;
		// Health 1 rises to the cap of 2 and one token of the default 5 is spent, leaving 4; the
		// second tap is refused with the error sound.
		hero.health = 1;
		tap(260, 60);
		assertEquals(2, hero.health);
		tap(260, 60);
		assertEquals(2, hero.health);
		assertEquals(4, GameData.tokens[0]);
		// Mana 3 rises only to its cap of 15.
		hero.mana = 3;
		tap(360, 60);
		assertEquals(15, hero.mana);
		assertEquals(4, GameData.tokens[1]);
		GameData.tokens[0] = 0;
		hero.health = 1;
		tap(260, 60);
		assertEquals(1, hero.health);
		assertEquals(List.of("token", "error", "token", "error"), played);
	}

	@Test
	public void freePlayStartsAtAThresholdAndGrowsHarder() throws Exception {
		startGame();
		go(230, 120);
		assertTrue(LevelData.randomMode);
		enterRound();
		List<String> played = recordSounds();
		assertEquals(0, round.screenMode);
		// The first choice is refused with the error sound and the round waits at screenMode 0;
		// the second starts play.
		tap(455, 255);
		assertEquals(0, round.screenMode);
		assertEquals(List.of("error"), played);
		tap(265, 255);
		assertEquals(1, round.screenMode);
		// fight() gives up after 3000 passes with the round still running, so it is called again
		// until 12 monsters are hit.
		while (GameData.session.hitCount < 12) {
			fight();
		}
		assertTrue(LevelData.points > 0);
		assertEquals(GameData.session.combo, GameData.bestScore);
		assertTrue(GameData.session.combo >= 12);
		loseRound();
		assertEquals(5, round.screenMode);
		// Each kill paid its reward, and the loss pays the score once more.
		assertEquals(2 * GameData.session.score, GameData.coins);
	}

	@Test
	public void thePauseMenuResumesRestartsTogglesSoundAndExits() throws Exception {
		startLevel(0);
		// A bare ACTION_DOWN at the top right opens the pause menu.
		host.touch(MotionEvent.ACTION_DOWN, 670, 50);
		assertEquals(2, round.screenMode);
		tap(212, 314);
		assertEquals(1, round.screenMode);
		host.touch(MotionEvent.ACTION_DOWN, 670, 50);
		tap(508, 314);
		assertFalse(GameData.sfxOn);
		go(360, 314);
		assertEquals("LevelSelectScreen", screen());
		enterRound();
		host.touch(MotionEvent.ACTION_DOWN, 670, 50);
		go(508, 166);
		assertEquals("MainMenuScreen", screen());
	}

	@Test
	public void theAppsPauseDuringPlaySavesAndOpensThePauseMenu() throws Exception {
		startLevel(0);
		GameData.coins = 42;
		// The activity's pause both saves and opens the pause menu; clearing coins before the
		// reload shows the 42 came from the file.
		host.controller.pause();
		assertEquals(2, round.screenMode);
		GameData.coins = 0;
		GameData.load(host.activity.getFileIO());
		assertEquals(42, GameData.coins);
	}

	@Test
	public void theResultButtonsAfterAWin() throws Exception {
		startLevel(0);
		// LevelData.timeLimit is the level's monster count (see RulesTest.place), so 1 lets
		// fight() win fast.
		LevelData.timeLimit = 1;
		fight();
		go(616, 96);
		assertEquals("LevelSelectScreen", screen());
		assertEquals(1, LevelData.level);
		enterRound();
		LevelData.timeLimit = 1;
		fight();
		go(616, 240);
		assertEquals("LevelSelectScreen", screen());
		assertEquals(1, LevelData.level);
		// Level 14 is the world's last, so the same next button leads to the main menu instead.
		LevelData.level = 14;
		enterRound();
		LevelData.timeLimit = 1;
		fight();
		go(616, 96);
		assertEquals("MainMenuScreen", screen());
	}

	@Test
	public void theResultButtonsAfterALoss() throws Exception {
		startLevel(0);
		loseRound();
		// After a loss, one button returns to the shop and the other to the main menu.
		go(612, 160);
		assertEquals("LevelSelectScreen", screen());
		enterRound();
		loseRound();
		go(612, 312);
		assertEquals("MainMenuScreen", screen());
	}
}
