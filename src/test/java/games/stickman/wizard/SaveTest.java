/*
 * Checks the save file round trip. kept() renders every saved GameData field as one string so two
 * states compare in one assert, and changeEverything() moves each of them off its default. The
 * first test saves, loads back and then damages the file to show that loading stops at the first
 * bad line and keeps defaults for the rest. The second shows that a round's end and the app's
 * pause both write the file, and that a new start reads it back.
 */
package games.stickman.wizard;

import static org.junit.Assert.assertEquals;

import games.platform.FileIO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SaveTest extends HostTest {

	/** Every field the save keeps. */
	static String kept() {
		// Arrays go through Arrays.toString, and the 2-D levelScores through deepToString, so
		// contents rather than array identities are compared.
		return Arrays.asList(GameData.autoSignIn, GameData.paused, GameData.sfxOn, GameData.askForRating,
				GameData.bestScore, GameData.bestStreak, GameData.bestWave, GameData.coins, GameData.rank,
				GameData.stage, Arrays.toString(GameData.upgradeLevels), Arrays.toString(GameData.tokens),
				Arrays.toString(GameData.slotUnlocked), Arrays.toString(GameData.slotEquipped),
				GameData.equippedSlotA, GameData.equippedSlotB, GameData.equippedA, GameData.equippedB,
				Arrays.toString(GameData.enabled), Arrays.deepToString(GameData.levelScores)).toString();
	}

	/** Sets every kept field off its default. */
	static void changeEverything() {
		GameData.autoSignIn = GameData.sfxOn = GameData.askForRating = false;
		GameData.paused = true;
		GameData.bestScore = 510;
		GameData.bestStreak = 33;
		GameData.bestWave = 52;
		GameData.coins = 1234;
		GameData.rank = 2;
		GameData.stage = 3;
		GameData.upgradeLevels = new int[] {1, 2, 3};
		GameData.tokens = new int[] {7, 9};
		GameData.slotUnlocked = new boolean[] {true, true, false, true};
		GameData.slotEquipped = new boolean[] {false, true, true, false};
		GameData.equippedSlotA = 1;
		GameData.equippedSlotB = 2;
		GameData.equippedA = 9;
		GameData.equippedB = 14;
		GameData.enabled = new boolean[] {true, true, true, false};
		// (w + l) % 4 gives each level 0 to 3 stars: levelScores[0][7] is 3 and levelScores[1][1]
		// is 2.
		for (int w = 0; w < 4; w++) {
			for (int l = 0; l < 15; l++) {
				GameData.levelScores[w][l] = (w + l) % 4;
			}
		}
	}

	/** The app's save file holds what GameData holds now. */
	void assertSaved() throws Exception {
		ByteArrayOutputStream now = new ByteArrayOutputStream();
		// writeFile is overridden to capture the save in memory, which is then compared with the
		// file on disk.
		GameData.save(new FileIO(host.activity) {
			@Override
			public OutputStream writeFile(String name) {
				return now;
			}
		});
		assertEquals(now.toString(), new String(Files.readAllBytes(host.saveFile().toPath())));
	}

	@Test
	public void saveThenLoadKeepsEveryFieldAndADamagedFileEndsTheLoad() throws Exception {
		FileIO files = new FileIO(RuntimeEnvironment.getApplication());
		File save = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".save");
		String defaults = kept();
		// With no file, load leaves every field at its default.
		save.delete();
		GameData.load(files);
		assertEquals(defaults, kept());

		changeEverything();
		String changed = kept();
		GameData.save(files);
		newInstall();
		GameData.load(files);
		assertEquals(changed, kept());

		// Garbled coins: what comes before is read, the rest keeps the defaults.
		String[] lines = new String(Files.readAllBytes(save.toPath())).split("\n");
		String[] garbled = lines.clone();
		// Index 7 is coins, the eighth field in kept() order; bestWave just before it still loads
		// as 52, while coins and the later tokens keep 0 and 5.
		garbled[7] = "12x";
		Files.write(save.toPath(), String.join("\n", garbled).getBytes());
		newInstall();
		GameData.load(files);
		assertEquals(52, GameData.bestWave);
		assertEquals(0, GameData.coins);
		assertEquals(5, GameData.tokens[0]);

		// Cut short in the stars: the same.
		Files.write(save.toPath(), String.join("\n", Arrays.copyOf(lines, 39)).getBytes());
		newInstall();
		GameData.load(files);
		assertEquals(1234, GameData.coins);
		assertEquals(3, GameData.levelScores[0][7]);
		assertEquals(0, GameData.levelScores[1][1]);
	}

	@Test
	public void progressSavedInARoundIsFoundByALaterStart() throws Exception {
		startGame();
		toLevel(0);
		enterRound();
		changeEverything();
		loseRound();
		assertEquals(3, round.screenMode);
		assertSaved();
		// Changed after the round's save, so the next check shows the pause writes the file again.
		GameData.coins = 4321;
		host.controller.pause();
		assertSaved();

		String saved = kept();
		newInstall();
		// A new activity start reads the file back into GameData.
		new Play().start(null);
		assertEquals(saved, kept());
	}
}
