/*
 * Keeps the current level's settings as static fields shared between screens. loadLevel fills them
 * from the tables using world and level, or with random picks in random mode. advanceCounter then
 * raises points and tier over time, and currentTimeLimit chooses a time limit by star count.
 */
package games.stickman.wizard;

public class LevelData {
	/**
	 * Every table is indexed [world][level] and has 4 rows of 15 entries, so world must be 0..3
	 * and level 0..14.
	 */
	static final int[][] typeTable = {
			{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
			{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
			{2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2},
			{2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2},
	};
	static final int[][] rewardTable = {
			{0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4},
			{2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6},
			{3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7},
			{5, 5, 5, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9},
	};
	static final int[][] easyTimes = {
			{10, 15, 20, 20, 25, 30, 30, 35, 40, 40, 45, 50, 50, 50, 50},
			{10, 15, 20, 20, 25, 30, 30, 35, 40, 40, 45, 50, 50, 50, 50},
			{10, 15, 20, 20, 25, 30, 30, 35, 40, 40, 45, 50, 50, 50, 50},
			{10, 15, 20, 20, 25, 30, 30, 35, 40, 40, 45, 50, 50, 50, 50},
	};
	static final int[][] bonusTimes = {
			{15, 20, 25, 25, 30, 35, 35, 40, 45, 45, 50, 55, 55, 55, 55},
			{15, 20, 25, 25, 30, 35, 35, 40, 45, 45, 50, 55, 55, 55, 55},
			{15, 20, 25, 25, 30, 35, 35, 40, 45, 45, 50, 55, 55, 55, 55},
			{15, 20, 25, 25, 30, 35, 35, 40, 45, 45, 50, 55, 55, 55, 55},
	};
	static final int[][] hardTimes = {
			{25, 30, 35, 35, 40, 45, 45, 50, 55, 55, 60, 65, 65, 65, 65},
			{25, 30, 35, 35, 40, 45, 45, 50, 55, 55, 60, 65, 65, 65, 65},
			{25, 30, 35, 35, 40, 45, 45, 50, 55, 55, 60, 65, 65, 65, 65},
			{25, 30, 35, 35, 40, 45, 45, 50, 55, 55, 60, 65, 65, 65, 65},
	};
	static int backdrop, level, points, theme, tier, ticks, timeLimit, world;
	static boolean showWorlds = true;
	static boolean randomMode = false;

	public static void loadLevel() {
		if(randomMode) {
			tier = 0;
			points = 0;
			timeLimit = 99999999;
			// nextInt(3) gives a backdrop of 0..2, the same range that level / 5 yields for levels
			// 0..14.
			backdrop = GameData.random.nextInt(3);
			theme = GameData.random.nextInt(2);
		}
		else {
			tier = typeTable[world][level];
			points = rewardTable[world][level];
			timeLimit = easyTimes[world][level];
			backdrop = level / 5;
			theme = world;
		}
		ticks = 0;
	}

	/**
	 * Stages 0 to 3 preset tier and points; any other value changes nothing.
	 */
	public static void setStage(int i) {
		switch(i) {
			case 0: {
				tier = 0;
				points = 0;
				break;
			}
			case 1: {
				tier = 1;
				points = 0;
				break;
			}
			case 2: {
				tier = 2;
				points = 0;
				break;
			}
			case 3: {
				tier = 2;
				points = 9;
				break;
			}
		}
	}

	public static void advanceCounter() {
		// ticks is reset here but never raised, so another caller must count it up to 10 before a
		// step happens.
		if(!randomMode || ticks < 10)
			return;

		ticks = 0;
		points++;
		// Tier 0 with points 9 becomes tier 1 with points 0. At tier 2 with points 9, the overflow
		// to tier 3 is pinned back to tier 2 with points 9.
		if(points > 9) {
			points = 0;
			tier++;
			if(tier > 2) {
				points = 9;
				tier = 2;
			}
		}
	}

	public static int currentTimeLimit() {
		// For world 0, level 4 this gives 30 with three stars and 40 otherwise.
		return (GameData.getStars() == 3) ? bonusTimes[LevelData.world][LevelData.level] : (hardTimes[LevelData.world][LevelData.level]);
	}
}
