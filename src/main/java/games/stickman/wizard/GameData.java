/*
 * Holds the game's progress and settings as public static fields, writes them to a ".save" file
 * and reads them back, and updates them as play goes on. load and save walk the fields in one
 * fixed order with one value per line, so a field added to one must be added to the other at the
 * same place. Level results are kept as star counts per world and level. submitLevelScore turns a
 * star improvement into coins, and totalScore sums the stars for checks such as the rating prompt.
 * Methods that read LevelData.world and LevelData.level act on the level currently selected there.
 */
package games.stickman.wizard;

import games.platform.FileIO;
import games.platform.android.GameActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Random;

public class GameData {

	public static Random random = new Random();
	public static WizardGame session = new WizardGame();

	public static boolean firstRun = true;
	/**
	 * Indexed by reachedThreshold and compared against bestScore.
	 */
	public static final int[] scoreThresholds = {0, 100, 200, 300};
	/**
	 * scoreBonuses[i] is the coin reward the first time a level reaches i stars; index 0 holds 0,
	 * so it never adds anything.
	 */
	static final int[] scoreBonuses = {0, 100, 200, 400};

	public static boolean autoSignIn = true;
	public static boolean paused = false;
	public static boolean sfxOn = true;
	public static boolean askForRating = true;

	public static int bestScore = 0;
	public static int bestStreak = 0;
	public static int bestWave = 0;

	public static int coins = 0;
	public static int rank = 0;
	public static int stage = 0;
	public static int[] upgradeLevels = new int[]{0, 0, 0};
	/**
	 * tokens[0] refills health and tokens[1] refills mana through spendToken; each starts at 5.
	 */
	public static int[] tokens = new int[]{5, 5};

	public static boolean[] slotUnlocked = {true, false, false, false};
	public static boolean[] slotEquipped = {true, false, false, false};
	public static int equippedSlotA = 0;
	public static int equippedSlotB = 0;
	/**
	 * These hold item types, which are indexes into Upgrades.items, while equippedSlotA and
	 * equippedSlotB hold those items' subtypes; equipCurrent sets each pair together.
	 */
	public static int equippedA = 8;
	public static int equippedB = 12;

	static boolean[] enabled = {true, true, false, false};
	/**
	 * Best star count per world (4) and level (15); 0 means not yet cleared, which is what
	 * isLevelUnlocked tests.
	 */
	static int[][] levelScores = {
			{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
	};

	public static GameActivity activity;
	public static String title;
	public static String message;

	public static int totalScore() {
		int total = 0;
		for (int w = 0; w < 4; w++)
			total += levelTotal(w);
		return total;
	}

	public static boolean isEnabled(int world) {
		return enabled[world];
	}

	public static int maxUpgradeLevel() {
		int max = 0;
		for (int i = 0; i < 3; i++) {
			if (upgradeLevels[i] > max)
				max = upgradeLevels[i];
		}
		return max;
	}

	// Reads one value per line, in the same order save() writes them
	public static void load(FileIO platform) {
		BufferedReader reader = null;
		try {
			// A missing or unreadable file throws IOException into the catch, so the defaults
			// above stay in place.
			reader = new BufferedReader(new InputStreamReader(platform.readFile(".save")));
			autoSignIn = Boolean.parseBoolean(reader.readLine());
			paused = Boolean.parseBoolean(reader.readLine());
			sfxOn = Boolean.parseBoolean(reader.readLine());
			askForRating = Boolean.parseBoolean(reader.readLine());
			// At end of file readLine returns null: Boolean.parseBoolean(null) yields false, but
			// Integer.parseInt(null) throws NumberFormatException. Reading stops there; fields
			// read so far keep their loaded values and later ones keep their previous values.
			bestScore = Integer.parseInt(reader.readLine());
			bestStreak = Integer.parseInt(reader.readLine());
			bestWave = Integer.parseInt(reader.readLine());
			coins = Integer.parseInt(reader.readLine());
			rank = Integer.parseInt(reader.readLine());
			stage = Integer.parseInt(reader.readLine());
			for (int i = 0; i < 3; i++)
				upgradeLevels[i] = Integer.parseInt(reader.readLine());
			for (int i = 0; i < 2; i++)
				tokens[i] = Integer.parseInt(reader.readLine());
			for (int i = 0; i < 4; i++)
				slotUnlocked[i] = Boolean.parseBoolean(reader.readLine());
			for (int i = 0; i < 4; i++)
				slotEquipped[i] = Boolean.parseBoolean(reader.readLine());
			equippedSlotA = Integer.parseInt(reader.readLine());
			equippedSlotB = Integer.parseInt(reader.readLine());
			equippedA = Integer.parseInt(reader.readLine());
			equippedB = Integer.parseInt(reader.readLine());
			for (int i = 0; i < 4; i++)
				enabled[i] = Boolean.parseBoolean(reader.readLine());
			// 60 values in world-major order, matching the nested loop in save.
			for (int w = 0; w < 4; w++) {
				for (int l = 0; l < 15; l++)
					levelScores[w][l] = Integer.parseInt(reader.readLine());
			}
		} catch (IOException e) {
			log("Load error: IOException");
		} catch (NumberFormatException e) {
			log("Load error: NumberFormatException");
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					log("Load closingFile error: IOException");
				}
			}
		}
	}

	public static void save(FileIO platform) {
		BufferedWriter writer = null;
		try {
			// Writes 91 lines in total: 10 single values, 3 upgrade levels, 2 tokens, 4 plus 4
			// slot flags, 4 equipment values, 4 enabled flags and 60 level scores.
			writer = new BufferedWriter(new OutputStreamWriter(platform.writeFile(".save")));
			writer.write(Boolean.toString(autoSignIn) + "\n");
			writer.write(Boolean.toString(paused) + "\n");
			writer.write(Boolean.toString(sfxOn) + "\n");
			writer.write(Boolean.toString(askForRating) + "\n");
			writer.write(Integer.toString(bestScore) + "\n");
			writer.write(Integer.toString(bestStreak) + "\n");
			writer.write(Integer.toString(bestWave) + "\n");
			writer.write(Integer.toString(coins) + "\n");
			writer.write(Integer.toString(rank) + "\n");
			writer.write(Integer.toString(stage) + "\n");
			for (int i = 0; i < 3; i++)
				writer.write(Integer.toString(upgradeLevels[i]) + "\n");
			for (int i = 0; i < 2; i++)
				writer.write(Integer.toString(tokens[i]) + "\n");
			for (int i = 0; i < 4; i++)
				writer.write(Boolean.toString(slotUnlocked[i]) + "\n");
			for (int i = 0; i < 4; i++)
				writer.write(Boolean.toString(slotEquipped[i]) + "\n");
			writer.write(Integer.toString(equippedSlotA) + "\n");
			writer.write(Integer.toString(equippedSlotB) + "\n");
			writer.write(Integer.toString(equippedA) + "\n");
			writer.write(Integer.toString(equippedB) + "\n");
			for (int i = 0; i < 4; i++)
				writer.write(Boolean.toString(enabled[i]) + "\n");
			for (int w = 0; w < 4; w++) {
				for (int l = 0; l < 15; l++)
					writer.write(Integer.toString(levelScores[w][l]) + "\n");
			}
		} catch (IOException e) {
			log("Save error: IOException");
		} catch (NumberFormatException e) {
			log("Save error: NumberFormatException");
		} finally {
			if (writer != null) {
				// close flushes the buffered text, so the file gets its content only once this
				// runs.
				try {
					writer.close();
				} catch (IOException e) {
					log("Save closingFile error: IOException");
				}
			}
		}
	}

	public static boolean isLevelUnlocked(int level) {
		// Level 0 is always open, and level n needs at least one star in level n−1 of the current
		// world; level must be 0–14, or the index goes out of range.
		return level == 0 || levelScores[LevelData.world][level - 1] > 0;
	}

	public static boolean shouldAskForRating() {
		// totalScore is a sum of stars, so the prompt needs 15 stars across all worlds.
		return askForRating && totalScore() >= 15;
	}

	public static boolean spendToken(int type) {
		if (type == 0) {
			// The health cap is (rank+1)*2. For example, with rank 1 the cap is 4, and health 3
			// becomes 5 and is clamped to 4, using a token. At or above the cap the method returns
			// false and keeps the token.
			if (session.player.health < (rank + 1) * 2) {
				session.player.health += 2;
				if (session.player.health > (rank + 1) * 2)
					session.player.health = (rank + 1) * 2;
				tokens[type]--;
				return true;
			}
			return false;
		} else if (type == 1) {
			// Same pattern for mana with cap (stage+1)*15; for example, at stage 0, mana 10
			// becomes 25 and is clamped to 15.
			if (session.player.mana < (stage + 1) * 15) {
				session.player.mana += 15;
				if (session.player.mana > (stage + 1) * 15)
					session.player.mana = (stage + 1) * 15;
				tokens[type]--;
				return true;
			}
			return false;
		}
		return false;
	}

	public static int getStars() {
		// Dead gives 0 stars; finishing within the level's bonusTimes entry gives 3, within
		// hardTimes gives 2, and otherwise 1.
		return !session.player.isAlive() ? 0 : session.elapsed <= LevelData.bonusTimes[LevelData.world][LevelData.level] ? 3
		: session.elapsed <= LevelData.hardTimes[LevelData.world][LevelData.level] ? 2 : 1;
	}

	public static void recordScore(int score) {
		if (score > bestScore)
			bestScore = score;
	}

	public static int levelTotal(int world) {
		int total = 0;
		for (int l = 0; l < 15; l++)
			total += levelScores[world][l];
		return total;
	}

	public static void recordWave(int wave) {
		if (wave > bestWave)
			bestWave = wave;
	}

	public static boolean reachedThreshold(int threshold) {
		// threshold is an index 0–3 into scoreThresholds, not a score.
		return bestScore >= scoreThresholds[threshold];
	}

	public static int submitLevelScore(int stars) {
		int bonus = 0;
		// Only an improvement pays. Each star level crossed adds its bonus once: going from 1 to 3
		// stars passes i=2 (+200) and i=3 (+400), giving 600, while i=1 is skipped because the old
		// score already reached it.
		if (stars > levelScores[LevelData.world][LevelData.level]) {
			for (int i = 0; i < 4; i++) {
				if (stars >= i && levelScores[LevelData.world][LevelData.level] < i)
					bonus += scoreBonuses[i];
			}
			levelScores[LevelData.world][LevelData.level] = stars;
		}
		// When the stars don't improve, bonus stays 0 and coins are unchanged.
		coins += bonus;
		return bonus;
	}

	public static void log(String message) {
	}
}
