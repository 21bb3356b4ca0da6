/*
 * Checks round rules straight on WizardGame, Hero, Monster and LevelData, calling update with
 * fixed time steps instead of running frames. The @Before step installs empty callbacks, loads the
 * level and resets the session, so each test starts a fresh round with its hero at hand. place()
 * builds a one-monster scene by spawning into the first pool slot and marking the level's monsters
 * as all sent.
 */
package games.stickman.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The rules a round rests on, run on the round's own objects without the screens. */
public class RulesTest extends HostTest {
	WizardGame game;
	Hero hero;

	@Before
	public void newRound() {
		game = GameData.session;
		// Empty callbacks keep the events raised by update away from screens and sounds.
		game.callbacks = new WizardGame.GameCallbacks() {
			public void onSkillUsed(int type) {
			}

			public void onSpellLaunched(int type) {
			}

			public void onSpellBlocked(int type) {
			}

			public void onMonsterKilled(int type) {
			}

			public void onMonsterAttack() {
			}

			public void onPlayerHit() {
			}

			public void onSkillUnavailable() {
			}
		};
		LevelData.loadLevel();
		game.reset();
		hero = game.player;
	}

	/** A monster of the given element at x facing the hero, with no more to come. */
	Monster place(float x, int type) {
		// ticks equal to timeLimit marks every monster of the level as sent, so update spawns no
		// more.
		LevelData.ticks = LevelData.timeLimit;
		Monster m = game.monsters[0].spawn(x, 208, hero);
		m.type = type;
		// spawn is called on the pool slot directly, so the count is set by hand to match.
		game.activeMonsters = 1;
		return m;
	}

	@Test
	public void monstersComeTwoAtMostFromBothEdgesUntilTheLimit() {
		LevelData.timeLimit = 3;
		for (int i = 0; i < 30; i++) {
			game.update(0.016F);
		}
		// About half a second of updates spawns two monsters at once; facings of 1 and -1 sum to
		// 0, one from each edge.
		assertEquals(2, game.activeMonsters);
		assertEquals(2, LevelData.ticks);
		assertEquals(0, game.monsters[0].facing + game.monsters[1].facing);
		game.monsters[0].hit(new Projectile());
		game.monsters[0].despawn();
		game.monsters[1].despawn();
		game.activeMonsters = 0;
		game.update(0.016F);
		game.update(0.016F);
		// Once both are gone, the third of the limit of 3 spawns.
		assertEquals(3, LevelData.ticks);
		game.monsters[2].despawn();
		game.activeMonsters = 0;
		game.update(0.016F);
		// With all three sent and none active, the round moves to phase 2.
		assertEquals(2, game.phase);
	}

	@Test
	public void aBlowHitsWithin90KnocksBackTo135AndMissesBeyondOrBehind() {
		// The hero stands at 360 and each monster faces left: at 440 (80 away) the blow costs one
		// health and sets state 4; at 490 (130 away) it sets state 4 without damage; at 520 (160
		// away) or at 300, behind the monster, nothing happens.
		float[] at = {440, 490, 520, 300};
		int[] health = {1, 2, 2, 2};
		int[] state = {4, 4, 0, 0};
		for (int i = 0; i < at.length; i++) {
			hero.spawnAt(360, 208);
			Monster m = place(at[i], 0);
			m.facing = -1;
			// State 2 with actionStage 1 puts the monster at its blow, so one tiny update resolves
			// it.
			m.setState(2);
			m.actionStage = 1;
			game.update(0.001F);
			assertEquals("at " + at[i], health[i], hero.health);
			assertEquals("at " + at[i], state[i], hero.state);
		}
		// A hero casting toward the monster parries: the monster is stunned and staggered instead.
		hero.spawnAt(360, 208);
		Monster m = place(440, 0);
		m.facing = -1;
		assertTrue(hero.startCast(1));
		m.setState(2);
		m.actionStage = 1;
		game.update(0.001F);
		assertEquals(2, hero.health);
		assertEquals(0, m.state);
		// The parried monster is pushed from 440 to 480.
		assertEquals(480, m.position.x, 0.1F);
	}

	@Test
	public void aSpellOfTheMonstersOwnElementIsResistedAndAnotherKills() {
		Monster m = place(500, 0);
		game.streak = 3;
		// A spell of element 0 meets a type-0 monster: resisted, it sends the monster retreating
		// and resets the streak of 3 to 0.
		game.spells[0].launch(470, 213, 1, 0);
		game.update(0.001F);
		assertTrue(m.retreating);
		assertEquals(0, game.streak);
		assertEquals(1, m.health);
		assertEquals(1, game.spells[0].state);
		// Element 2 kills it: state 3, its reward paid in coins, one type-0 kill counted and the
		// active count back to 0.
		game.spells[1].launch(470, 213, 1, 2);
		game.update(0.001F);
		assertEquals(3, m.state);
		assertFalse(m.retreating);
		assertEquals(m.reward(), GameData.coins);
		assertEquals(1, game.killsByType[0]);
		assertEquals(0, game.activeMonsters);
	}

	@Test
	public void heroCastsOnlyWithTheManaItsSpellLevelCosts() {
		// Spell 2 at upgrade level 2 costs more than 2 mana, so it is refused; spell 0 costs 1,
		// leaving 1 and state 2.
		GameData.upgradeLevels[2] = 2;
		hero.mana = 2;
		assertFalse(hero.startCast(2));
		assertTrue(hero.startCast(0));
		assertEquals(1, hero.mana);
		assertEquals(2, hero.state);
	}

	@Test
	public void monsterAttacksThroughAHaltAndLeavesThePoolOnlyAfterItsDeath() {
		// At 60 from the hero the monster attacks on the first update; halt() leaves state 2, and
		// only 0.2 s after the death state 3 does it reach state 4.
		Monster m = place(420, 1);
		game.update(0.016F);
		assertEquals(2, m.state);
		m.halt();
		assertEquals(2, m.state);
		assertTrue(m.hit(new Projectile()));
		m.update(0.9F);
		assertEquals(3, m.state);
		m.update(0.2F);
		assertEquals(4, m.state);
	}

	@Test
	public void starsFollowTheTimeAndABonusIsPaidOncePerStar() {
		// Three stars up to 15 s and two up to 25 s inclusive, so 25.1 gives one; a dead hero gets
		// none.
		game.elapsed = 15;
		assertEquals(3, GameData.getStars());
		game.elapsed = 25;
		assertEquals(2, GameData.getStars());
		game.elapsed = 25.1F;
		assertEquals(1, GameData.getStars());
		hero.health = 0;
		assertEquals(0, GameData.getStars());
		// Only newly earned stars pay: the first star pays 100, raising to three pays 200 + 400 =
		// 600, a lower two pays nothing, for 700 coins in all.
		assertEquals(100, GameData.submitLevelScore(1));
		assertEquals(600, GameData.submitLevelScore(3));
		assertEquals(0, GameData.submitLevelScore(2));
		assertEquals(3, GameData.levelScores[0][0]);
		assertEquals(700, GameData.coins);
	}

	@Test
	public void tokensStopAtTheCapsOfRankAndStage() {
		// At rank 1 the health cap is 4; a refused spend keeps the token, so each kind ends at 4
		// from the default 5.
		GameData.rank = 1;
		hero.health = 3;
		assertTrue(GameData.spendToken(0));
		assertEquals(4, hero.health);
		assertFalse(GameData.spendToken(0));
		hero.mana = 10;
		assertTrue(GameData.spendToken(1));
		assertEquals(15, hero.mana);
		assertFalse(GameData.spendToken(1));
		assertEquals(4, GameData.tokens[0]);
		assertEquals(4, GameData.tokens[1]);
	}

	@Test
	public void freePlayGainsAPointEveryTenMonstersUpToTier2Point9() {
		LevelData.tier = 0;
		LevelData.points = 9;
		LevelData.ticks = 10;
		// Outside free play the counter leaves tier alone.
		LevelData.advanceCounter();
		assertEquals(0, LevelData.tier);
		LevelData.randomMode = true;
		// In free play, 9 ticks add nothing; 10 add a point, and the 10th point becomes a tier
		// with points and ticks reset.
		LevelData.ticks = 9;
		LevelData.advanceCounter();
		assertEquals(9, LevelData.points);
		LevelData.ticks = 10;
		LevelData.advanceCounter();
		assertEquals(1, LevelData.tier);
		assertEquals(0, LevelData.points);
		assertEquals(0, LevelData.ticks);
		// At stage 3 the cap is tier 2 with 9 points, and a monster spawned there still has
		// nonzero health.
		LevelData.setStage(3);
		LevelData.ticks = 10;
		LevelData.advanceCounter();
		assertEquals(2, LevelData.tier);
		assertEquals(9, LevelData.points);
		assertNotEquals(0, game.monsters[0].spawn(-20, 208, hero).health);
	}
}
