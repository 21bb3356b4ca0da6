/*
 * Runs the shop: a fixed table of sixteen item configurations, a selected item in current, and
 * checks and purchases that read and change the progress in GameData. selectItem must run before
 * any current-item method, since they all read current. The item's category decides the effect: 0
 * adds a token, 1 raises rank, stage or an upgrade level by subtype, 2 sets slotUnlocked, and 3
 * sets slotEquipped. Categories 2 and 3 can also be equipped, into the A and B positions
 * respectively.
 */
package games.stickman.wizard;

public class Upgrades {

	/**
	 * The index into this array is the type taken by every int type parameter, and current.type is
	 * fed back into it, so each entry's type has to match its position.
	 */
	public static final LevelConfig[] items = new LevelConfig[]{
			new LevelConfig(0), new LevelConfig(1),
			new LevelConfig(2), new LevelConfig(3),
			new LevelConfig(4), new LevelConfig(5),
			new LevelConfig(6), new LevelConfig(7),
			new LevelConfig(8), new LevelConfig(9),
			new LevelConfig(10), new LevelConfig(11),
			new LevelConfig(12), new LevelConfig(13),
			new LevelConfig(14), new LevelConfig(15)};

	static LevelConfig current;

	public static boolean isAvailable(int type) {
		// Token items count as available while at least one is held, category 1 items when their
		// counter is at the listed value, and slot and flag items when their boolean is set.
		switch (items[type].category) {
			case 0:
				return GameData.tokens[items[type].subtype] > 0;
			case 1:
				switch (items[type].subtype) {
					case 0:
						return GameData.rank == 2;
					case 1:
						return GameData.stage == 2;
					case 2:
						return GameData.upgradeLevels[0] == 1;
					case 3:
						return GameData.upgradeLevels[1] == 1;
					case 4:
						return GameData.upgradeLevels[2] == 1;
					default:
						return false;
				}
			case 2:
				return GameData.slotUnlocked[items[type].subtype];
			case 3:
				return GameData.slotEquipped[items[type].subtype];
		}
		return false;
	}

	public static int valueOf(int type) {
		int value = 0;
		// Switches on subtype whatever the category; only costOf's counter branch uses this for
		// pricing.
		switch (items[type].subtype) {
			case 0:
				value = GameData.rank;
				break;
			case 1:
				value = GameData.stage;
				break;
			case 2:
				value = GameData.upgradeLevels[0];
				break;
			case 3:
				value = GameData.upgradeLevels[1];
				break;
			case 4:
				value = GameData.upgradeLevels[2];
				break;
		}
		return value;
	}

	public static int costOf(int type) {
		int value = isCounter(type) ? valueOf(type) : 0;
		// Counters are priced by their current level, for example thresholds[1] when rank is 1;
		// every other category always costs thresholds[0].
		return items[type].thresholds[value];
	}

	public static boolean canAfford() {
		return GameData.coins >= currentCost();
	}

	public static boolean buyCurrent() {
		if (canAfford()) {
			// The cost is taken before the switch raises the counter, so the purchase is charged
			// at the pre-upgrade level's price.
			GameData.coins -= currentCost();
			switch (current.category) {
				case 0:
					GameData.tokens[current.subtype]++;
					break;
				case 1:
					switch (current.subtype) {
						case 0:
							GameData.rank++;
							break;
						case 1:
							GameData.stage++;
							break;
						case 2:
							GameData.upgradeLevels[0]++;
							break;
						case 3:
							GameData.upgradeLevels[1]++;
							break;
						case 4:
							GameData.upgradeLevels[2]++;
							break;
					}
					break;
				case 2:
					GameData.slotUnlocked[current.subtype] = true;
					break;
				case 3:
					GameData.slotEquipped[current.subtype] = true;
					break;
			}
			return true;
		}
		return false;
	}

	public static boolean isEquipped(int type) {
		return GameData.equippedA == type || GameData.equippedB == type;
	}

	public static boolean equipCurrent() {
		// Slot items go into the A position and flag items into B; an item already in either
		// position is refused.
		if (isCurrentSlot() && !isCurrentEquipped()) {
			GameData.equippedA = current.type;
			GameData.equippedSlotA = current.subtype;
		} else if (isCurrentFlag() && !isCurrentEquipped()) {
			GameData.equippedB = current.type;
			GameData.equippedSlotB = current.subtype;
		} else
			return false;
		return true;
	}

	public static boolean isToken(int type) {
		return items[type].category == 0;
	}

	public static boolean isCounter(int type) {
		return items[type].category == 1;
	}

	public static boolean isSlot(int type) {
		return items[type].category == 2;
	}

	public static boolean isFlag(int type) {
		return items[type].category == 3;
	}

	public static boolean isSlotOrFlag(int type) {
		return items[type].category == 2 || items[type].category == 3;
	}

	public static boolean meetsScoreRequirement(int type) {
		// totalScore is the player's star sum, so reward acts as a star requirement here.
		return GameData.totalScore() >= items[type].reward;
	}

	public static int currentCost() {
		return costOf(current.type);
	}

	public static boolean selectItem(int index) {
		// current is replaced even for bonus items; only the return value reports them.
		current = items[index];
		return !current.isBonus;
	}

	public static boolean isCurrentEquipped() {
		return isEquipped(current.type);
	}

	public static boolean isCurrentToken() {
		return isToken(current.type);
	}

	public static boolean isCurrentCounter() {
		return isCounter(current.type);
	}

	public static boolean isCurrentSlot() {
		return isSlot(current.type);
	}

	public static boolean isCurrentFlag() {
		return isFlag(current.type);
	}

	public static boolean isCurrentSlotOrFlag() {
		return isSlotOrFlag(current.type);
	}

	public static boolean isCurrentAvailable() {
		return isAvailable(current.type);
	}

	public static boolean meetsCurrentRequirement() {
		return meetsScoreRequirement(current.type);
	}

	public static int currentValue() {
		return valueOf(current.type);
	}
}
