/*
 * Covers the shop screen and the Upgrades rules behind it. The first test drives the panels by
 * touch, with the error, buy and equip sounds swapped for recorders so each outcome is logged in
 * order; the others call Upgrades directly for prices, buying, equipping, refused items and the
 * star requirement. selectItem() sets the item that buyCurrent() and equipCurrent() act on, so it
 * comes first each time.
 */
package games.stickman.wizard;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ShopTest extends HostTest {

	@Test
	public void shopPanelsBuyEquipOrRefuseAndTheTopLeftButtonStartsTheRound() throws Exception {
		startGame();
		tap(230, 120);
		host.frames(30);
		List<String> played = new ArrayList<>();
		GameAssets.errorSound = recorder(played, "error");
		GameAssets.crocSoundA = recorder(played, "buy");
		GameAssets.crocSoundB = recorder(played, "equip");
		LevelSelectScreen shop = (LevelSelectScreen) host.activity.getCurrentScreen();
		GameData.coins = 20000;
		GameData.rank = 1;
		// Item 7 is refused, so no detail panel opens.
		tap(567, 103); // item 7, a bonus
		assertFalse(shop.detailOpen);
		tap(429, 241); // item 2, rank, at its top once bought
		// The first buy lifts rank from 1 to its top of 2 for 8000, taking 20000 to 12000; the
		// second is refused.
		tap(260, 78);
		tap(260, 78);
		assertEquals(2, GameData.rank);
		assertEquals(12000, GameData.coins);
		// This button closes the detail panel.
		tap(460, 78);
		assertFalse(shop.detailOpen);
		GameData.coins = 50;
		tap(153, 241); // item 0, heal token
		// 50 coins buy one heal token, 5 to 6 and 0 coins left; the second buy is refused.
		tap(260, 78);
		tap(260, 78);
		assertEquals(6, GameData.tokens[0]);
		assertEquals(0, GameData.coins);
		tap(460, 78);
		tap(520, 360); // page 2
		GameData.coins = 5000;
		tap(291, 241); // item 9, slot 1 for 20 stars
		// Refused under 20 stars with the coins untouched; seven levels at 3 stars give 21, and
		// the buy costs 4000.
		tap(260, 78);
		assertFalse(GameData.slotUnlocked[1]);
		assertEquals(5000, GameData.coins);
		Arrays.fill(GameData.levelScores[0], 0, 7, 3);
		tap(260, 78);
		assertTrue(GameData.slotUnlocked[1]);
		assertEquals(1000, GameData.coins);
		tap(460, 78);
		// With slot 1 flagged as equipped, selecting item 12 and pressing the button equips it
		// into B in place of 13.
		GameData.slotEquipped[1] = true;
		GameData.equippedB = 13;
		tap(153, 103); // item 12, flag 0, owned
		tap(260, 78);
		assertEquals(12, GameData.equippedB);
		assertEquals(asList("buy", "error", "buy", "error", "error", "buy", "equip"), played);
		tap(460, 78);
		tap(92, 440);
		host.frames(30);
		assertEquals("GameScreen", screen());
	}

	@Test
	public void countersCostByTheirLevelAndOtherItemsByTheirOnePrice() {
		GameData.rank = 1;
		GameData.upgradeLevels[2] = 1;
		// With rank and upgradeLevels[2] at 1, level-priced items show their raised prices, while
		// items 1 and 14 keep one fixed price.
		assertEquals(8000, Upgrades.costOf(2));
		assertEquals(4000, Upgrades.costOf(3));
		assertEquals(6000, Upgrades.costOf(4));
		assertEquals(18000, Upgrades.costOf(6));
		assertEquals(50, Upgrades.costOf(1));
		assertEquals(8000, Upgrades.costOf(14));
	}

	@Test
	public void buyingTakesTheCostAndAddsToItsOwnCategoryOnly() {
		// 26050 is exactly the five prices, so all five buys succeed, the coins reach 0 and item 0
		// is then refused.
		GameData.coins = 50 + 4000 + 6000 + 8000 + 8000;
		for (int item : new int[] {1, 3, 5, 10, 14}) {
			Upgrades.selectItem(item);
			assertTrue(Upgrades.buyCurrent());
		}
		Upgrades.selectItem(0);
		assertFalse(Upgrades.buyCurrent());
		assertEquals(0, GameData.coins);
		assertArrayEquals(new int[] {5, 6}, GameData.tokens);
		assertEquals(0, GameData.rank);
		assertEquals(1, GameData.stage);
		assertArrayEquals(new int[] {0, 1, 0}, GameData.upgradeLevels);
		assertArrayEquals(new boolean[] {true, false, true, false}, GameData.slotUnlocked);
		assertArrayEquals(new boolean[] {true, false, true, false}, GameData.slotEquipped);
	}

	@Test
	public void slotsEquipInPlaceAFlagsInPlaceBAndNothingElseEquips() {
		Upgrades.selectItem(10);
		// Each equip succeeds once and is refused when repeated; items 0 and 2 never equip.
		assertTrue(Upgrades.equipCurrent());
		assertFalse(Upgrades.equipCurrent());
		Upgrades.selectItem(14);
		assertTrue(Upgrades.equipCurrent());
		assertFalse(Upgrades.equipCurrent());
		Upgrades.selectItem(0);
		assertFalse(Upgrades.equipCurrent());
		Upgrades.selectItem(2);
		assertFalse(Upgrades.equipCurrent());
		assertEquals(10, GameData.equippedA);
		assertEquals(2, GameData.equippedSlotA);
		assertEquals(14, GameData.equippedB);
		assertEquals(2, GameData.equippedSlotB);
	}

	@Test
	public void onlyBonusItemsAreRefused() {
		for (int i = 0; i < 16; i++) {
			// Items 7, 11 and 15 are the bonus items and the only ones refused.
			assertEquals("item " + i, i != 7 && i != 11 && i != 15, Upgrades.selectItem(i));
		}
	}

	@Test
	public void starRequirementCountsTheStarsOfAllWorlds() {
		// Thirteen levels at 3 stars give 39: enough for item 12 but not 13, and one star in world
		// 3, making 40, meets it.
		Arrays.fill(GameData.levelScores[0], 0, 13, 3);
		assertFalse(Upgrades.meetsScoreRequirement(13));
		assertTrue(Upgrades.meetsScoreRequirement(12));
		GameData.levelScores[3][14] = 1;
		assertTrue(Upgrades.meetsScoreRequirement(13));
	}
}
