/*
 * Runs one round of the wizard game on screen. Each frame, update reads touches, steers the
 * WizardGame session held in GameData.session, and advances it only while screenMode is 1; render
 * then draws the world and the overlay for the current mode into one sprite batch. screenMode is
 * the state machine: 0 picks a starting score threshold, 1 is play, 2 is the pause menu, 3 and 5
 * follow a round that ends in phase 1 (level mode and random mode), and 4 follows phase 2. Round
 * results go to GameData, which is saved, and to PlayServicesHelper. Menu buttons act on a touch
 * up that follows a touch down, and most button actions return from update at once, skipping the
 * rest of that frame.
 */
package games.stickman.wizard;

import games.framework.Game;
import games.geometry.Collision;
import games.geometry.Point;
import games.geometry.Rect;
import games.framework.gl.Camera2D;
import games.framework.gl.SpriteBatcher;
import games.framework.input.TouchEvent;
import games.framework.screen.GLScreen;
import games.platform.graphics.Animation;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen {
	// Selection ids shown as pressed for the two token buttons
	public static final int[] tokenButtonIds = {3, 4};
	// Selection ids shown as pressed for the three spell buttons
	public static final int[] spellButtonIds = {5, 6, 7};
	/**
	 * Turns screen touches into the 720 x 480 world units that every Rect below uses.
	 */
	Camera2D camera;
	Point touchPos;
	SpriteBatcher canvas;
	WizardGame.GameCallbacks sfxListener;
	WizardGame gameState;
	/**
	 * Remaining highlight time for ids 3 to 7; see tickPressTimer.
	 */
	float pressTimer;
	/**
	 * Id of the button drawn pressed, shifted down 8 units: 0 is none, 1 and 2 are the move
	 * buttons, and 3 to 7 are the ids in tokenButtonIds and spellButtonIds.
	 */
	int selectedIndex;
	Rect moveLeftButton;
	Rect moveRightButton;
	Rect[] tokenButtons;
	Rect[] spellButtons;
	Rect backButton;
	Rect lostRetryButton;
	Rect lostExitButton;
	Rect cancelButton;
	Rect retryButton;
	Rect soundButton;
	Rect achievementsButton;
	Rect leaderboardsButton;
	Rect confirmButton;
	Rect declineButton;
	/**
	 * Four pick areas for mode 0, indexed like GameData.scoreThresholds. Each rect centre matches
	 * where drawCurrentScreen draws it, e.g. 185 + 160/2 = 265 and 223 + 64/2 = 255.
	 */
	Rect[] thresholdButtons;
	Rect stageNextButton;
	Rect stageRetryButton;
	Rect stageExitButton;
	Rect exitButton;
	/**
	 * 0 threshold pick, 1 play, 2 pause menu, 3 and 5 results after phase 1, 4 results after phase
	 * 2.
	 */
	int screenMode;
	/**
	 * Set by a touch down and consumed by the next touch up. Every menu mode and the dialog share
	 * this one flag.
	 */
	boolean tapPending;
	/**
	 * Both request flags are set by the pause menu and acted on at the start of the next update,
	 * outside the touch loop.
	 */
	boolean leaderboardsRequested;
	boolean achievementsRequested;
	/**
	 * While true, every touch goes to the confirm and decline buttons and the normal per-mode
	 * handling is skipped.
	 */
	boolean dialogOpen;
	boolean signInPending;
	/**
	 * Computed once in handleRoundEnd and only read by the result overlays.
	 */
	int starCount;
	int starBonus;
	int scoreReward;
	/**
	 * Their value is used as a y coordinate: farScroll places the marker over retreating monsters
	 * and nearScroll a bobbing token button. Both advance only while screenMode is 1.
	 */
	Oscillator farScroll;
	Oscillator nearScroll;

	public GameScreen(Game game, boolean resumeMusic) {
		super(game);
		// Maps each game event to one sound. The int argument indexes a sound array, so it must be
		// below that array's length.
		sfxListener = new WizardGame.GameCallbacks() {
			@Override
			public void onMonsterAttack() {
				GameAssets.playSoundIfEnabled(GameAssets.axeHitSound);
			}

			@Override
			public void onPlayerHit() {
				GameAssets.playSoundIfEnabled(GameAssets.hitMetalSound);
			}

			@Override
			public void onSpellBlocked(int j) {
				GameAssets.playSoundIfEnabled(GameAssets.fireSounds[j]);
			}

			@Override
			public void onMonsterKilled(int j) {
				GameAssets.playSoundIfEnabled(GameAssets.fireSoundsAlt[j]);
			}

			@Override
			public void onSkillUnavailable() {
				GameAssets.playSoundIfEnabled(GameAssets.errorSound);
			}

			@Override
			public void onSkillUsed(int j) {
				GameAssets.playSoundIfEnabled(GameAssets.healSounds[j]);
			}

			@Override
			public void onSpellLaunched(int j) {
				GameAssets.playSoundIfEnabled(GameAssets.fireballSounds[j]);
			}
		};
		// The session lives in a static field, so this screen takes it over: it installs its sound
		// listener on it and then resets the round state.
		gameState = GameData.session;
		gameState.callbacks = sfxListener;
		gameState.reset();
		// Everything uses this 720 x 480 world space with y growing upward. Rects take a
		// lower-left corner and size while drawSprite takes a centre: moveLeftButton spans
		// 10..110, so its portrait is drawn centred on 60.
		camera = new Camera2D(glGraphics, 720.0f, 480.0f);
		canvas = activity.renderer;
		touchPos = new Point();
		// Bottom row of seven 100-wide buttons from x 10 to 710: move left, move right, two
		// tokens, then three spells, in the same order as the portraits drawn in mode 1.
		moveLeftButton = new Rect(10.0f, 10.0f, 100.0f, 100.0f);
		moveRightButton = new Rect(110.0f, 10.0f, 100.0f, 100.0f);
		tokenButtons = new Rect[2];
		tokenButtons[0] = new Rect(210.0f, 10.0f, 100.0f, 100.0f);
		tokenButtons[1] = new Rect(310.0f, 10.0f, 100.0f, 100.0f);
		spellButtons = new Rect[3];
		spellButtons[0] = new Rect(410.0f, 10.0f, 100.0f, 100.0f);
		spellButtons[1] = new Rect(510.0f, 10.0f, 100.0f, 100.0f);
		spellButtons[2] = new Rect(610.0f, 10.0f, 100.0f, 100.0f);
		thresholdButtons = new Rect[4];
		thresholdButtons[0] = new Rect(185.0f, 223.0f, 160.0f, 64.0f);
		thresholdButtons[1] = new Rect(375.0f, 223.0f, 160.0f, 64.0f);
		thresholdButtons[2] = new Rect(185.0f, 129.0f, 160.0f, 64.0f);
		thresholdButtons[3] = new Rect(375.0f, 129.0f, 160.0f, 64.0f);
		// The back button fills the top right corner, 624..720 by 384..480. It is tested only in
		// mode 1.
		backButton = new Rect(624.0f, 384.0f, 96.0f, 96.0f);
		// Pause menu grid of 96-square buttons, three per row in two rows. Each centre matches an
		// icon drawn in mode 2, e.g. 164 + 48 = 212 and 266 + 48 = 314.
		cancelButton = new Rect(164.0f, 266.0f, 96.0f, 96.0f);
		retryButton = new Rect(312.0f, 266.0f, 96.0f, 96.0f);
		soundButton = new Rect(460.0f, 266.0f, 96.0f, 96.0f);
		achievementsButton = new Rect(164.0f, 118.0f, 96.0f, 96.0f);
		leaderboardsButton = new Rect(312.0f, 118.0f, 96.0f, 96.0f);
		exitButton = new Rect(460.0f, 118.0f, 96.0f, 96.0f);
		// Result buttons sit in the right column with centres at x 612 or 616, under the icons
		// drawn for modes 3, 4 and 5. For example, stageNextButton's centre 544 + 72 = 616, 24 +
		// 72 = 96 is where spellOrbLarge is drawn.
		lostRetryButton = new Rect(540.0f, 88.0f, 144.0f, 144.0f);
		lostExitButton = new Rect(540.0f, 240.0f, 144.0f, 144.0f);
		stageNextButton = new Rect(544.0f, 24.0f, 144.0f, 144.0f);
		stageRetryButton = new Rect(544.0f, 168.0f, 144.0f, 144.0f);
		stageExitButton = new Rect(544.0f, 312.0f, 144.0f, 144.0f);
		// Sign-in dialog buttons sit side by side and together span x 160 to 560.
		confirmButton = new Rect(160.0f, 114.0f, 200.0f, 96.0f);
		declineButton = new Rect(360.0f, 114.0f, 200.0f, 96.0f);
		tapPending = false;
		achievementsRequested = false;
		leaderboardsRequested = false;
		dialogOpen = false;
		signInPending = false;
		starCount = 0;
		starBonus = 0;
		scoreReward = 0;
		farScroll = new Oscillator(30, 326, 316);
		nearScroll = new Oscillator(80, 65, 55);
		selectedIndex = 0;
		pressTimer = 0.0f;
		// In random mode the round opens in mode 0, where a score threshold is chosen before play;
		// otherwise play starts at once.
		screenMode = !LevelData.randomMode ? 1 : 0;
		startMusic();
		Analytics.logScreen("GameScreen");
		// While the fade runs, update handles no touches and runs no game step.
		if (resumeMusic) {
			Transition.startFadeIn();
		}
	}

	/**
	 * Id 0 clears the highlight and any other id gets 0.05 seconds. tickPressTimer counts this
	 * down only for ids 3 to 7, so the move buttons 1 and 2 stay highlighted until a touch up
	 * selects 0.
	 */
	private void selectButton(int i) {
		selectedIndex = i;
		pressTimer = i == 0 ? 0.0f : 0.05f;
	}

	/**
	 * Layers are drawn back to front in the order listed. Widths and the third layer's x offset
	 * all scale with facing, so any added layer must scale the same way to stay aligned with the
	 * body.
	 */
	private void drawHero(Hero sprite) {
		// state picks the pose. Each layer's y is posY plus half its height, so a 112-high body
		// centred at posY + 56 has its bottom on posY. The sign of facing is carried into every
		// width.
		switch (sprite.state) {
			case 0: {
				canvas.drawSprite(sprite.position.x, sprite.posY + 56.0f, sprite.facing * 56,
						112.0f, GameAssets.heroFramesA[0]);
				canvas.drawSprite(sprite.position.x, sprite.posY + 68.0f, sprite.facing * 80,
						136.0f, GameAssets.heroFramesB[0]);
				canvas.drawSprite(sprite.position.x + sprite.facing * 36, sprite.posY + 68.0f,
						sprite.facing * 40, 136.0f,
						GameAssets.heroGridA[GameData.equippedSlotA][0]);
				// Centred at posY + 116 with height 80, so this layer spans posY + 76 to posY +
				// 156, above the body.
				canvas.drawSprite(sprite.position.x, sprite.posY + 76.0f + 40.0f,
						sprite.facing * 72, 80.0f,
						GameAssets.stripSmallRow[GameData.equippedSlotB]);
				break;
			}
			case 1: {
				canvas.drawSprite(sprite.position.x, sprite.posY + 56.0f, sprite.facing * 56,
						112.0f, GameAssets.splashAnimA.getFrame(sprite.stateTime, sprite.animOffset,
										Animation.ANIMATION_LOOPING));
				canvas.drawSprite(sprite.position.x, sprite.posY + 68.0f, sprite.facing * 80,
						136.0f, GameAssets.splashAnimB.getKeyFrame(sprite.stateTime, Animation.ANIMATION_LOOPING));
				canvas.drawSprite(sprite.position.x + sprite.facing * 36, sprite.posY + 68.0f,
						sprite.facing * 40, 136.0f,
						GameAssets.splashAnimRowA[GameData.equippedSlotA].getKeyFrame(
								sprite.stateTime, Animation.ANIMATION_LOOPING));
				canvas.drawSprite(sprite.position.x, sprite.posY + 76.0f + 40.0f,
						sprite.facing * 72, 80.0f,
						GameAssets.stripSmallRow[GameData.equippedSlotB]);
				break;
			}
			case 2: {
				canvas.drawSprite(sprite.position.x, sprite.posY + 56.0f, sprite.facing * 56,
						112.0f, GameAssets.heroFramesA[0]);
				// 216 wide and 168 high, centred at posY + 84, so its bottom also rests on posY.
				// It plays once from stateTime.
				canvas.drawSprite(sprite.position.x, sprite.posY + 84.0f, sprite.facing * 216,
						168.0f, GameAssets.splashAnimRowB[GameData.equippedSlotA].getKeyFrame(
								sprite.stateTime, Animation.ANIMATION_NONLOOPING));
				canvas.drawSprite(sprite.position.x, sprite.posY + 76.0f + 40.0f,
						sprite.facing * 72, 80.0f,
						GameAssets.stripSmallRow[GameData.equippedSlotB]);
				break;
			}
			case 3: {
				// Only two layers in this state, both non-looping; the top layer drawn in the
				// other states is left out.
				canvas.drawSprite(sprite.position.x, sprite.posY + 56.0f, sprite.facing * 152,
						112.0f, GameAssets.splashAnimRowC[GameData.equippedSlotA].getKeyFrame(
								sprite.stateTime, Animation.ANIMATION_NONLOOPING));
				canvas.drawSprite(sprite.position.x, sprite.posY + 56.0f, sprite.facing * 72,
						112.0f, GameAssets.splashAnimRowD[GameData.equippedSlotB].getKeyFrame(
								sprite.stateTime, Animation.ANIMATION_NONLOOPING));
				break;
			}
		}
	}

	/**
	 * Same layout rule as drawHero, with type choosing the art. The body's bottom rests on posY
	 * and the top layer spans posY + 76 to posY + 148. After the pose it may add a marker and a
	 * health bar on top.
	 */
	private void drawMonster(Monster sprite) {
		switch (sprite.state) {
			case 0: {
				canvas.drawSprite(sprite.position.x, sprite.posY, sprite.facing, 0,
						GameAssets.runeEffects[sprite.type]);
				canvas.drawSprite(sprite.position.x, sprite.posY + 56.0f,
						sprite.facing * 56, 112.0f,
						GameAssets.runeGridA[sprite.type][0]);
				canvas.drawSprite(sprite.position.x, (sprite.posY + 76.0f) + 36.0f,
						sprite.facing * 72, 72.0f,
						GameAssets.runeFrames[sprite.type]);
				break;
			}
			case 1: {
				canvas.drawSprite(sprite.position.x, sprite.posY, sprite.facing, 0,
						GameAssets.runeEffects[sprite.type]);
				canvas.drawSprite(sprite.position.x, sprite.posY + 56.0f,
						sprite.facing * 56, 112.0f, GameAssets.runeAnimA[sprite.type].getFrame(
								sprite.stateTime, sprite.animOffset, Animation.ANIMATION_LOOPING));
				canvas.drawSprite(sprite.position.x, (sprite.posY + 76.0f) + 36.0f,
						sprite.facing * 72, 72.0f,
						GameAssets.runeFrames[sprite.type]);
				break;
			}
			case 2: {
				canvas.drawSprite(sprite.position.x, sprite.posY, sprite.facing, sprite.stateTime,
						GameAssets.runeEffects[sprite.type]);
				canvas.drawSprite(sprite.position.x, sprite.posY + 56.0f,
						sprite.facing * 56, 112.0f,
						GameAssets.runeGridA[sprite.type][0]);
				canvas.drawSprite(sprite.position.x, (sprite.posY + 76.0f) + 36.0f,
						sprite.facing * 72, 72.0f,
						GameAssets.runeFrames[sprite.type]);
				break;
			}
			case 3: {
				// Centred at posY + 84 with height 168, so the defeat animation keeps its bottom
				// on posY.
				canvas.drawSprite(sprite.position.x, (84.0f + sprite.posY),
						sprite.facing * 240, 168.0f,
						GameAssets.runeAnimB[sprite.type].getKeyFrame(
								sprite.stateTime, Animation.ANIMATION_NONLOOPING));
				// Score label rises from the defeated monster until it reaches the bar
				float f = sprite.position.y + 200.0f * sprite.stateTime;
				// Example: position.y 100 and stateTime 0.5 give f = 100 + 200 * 0.5 = 200. Once f
				// reaches barY, the label is no longer drawn.
				if (f < sprite.barY) {
					NumberRenderer.drawIconNumber(sprite.position.x, f,
							sprite.reward(), 1, 0);
					break;
				}
				break;
			}
		}
		// The marker's y is farScroll.value, so every retreating monster's marker moves in step
		// with the others.
		if (sprite.retreating) {
			canvas.drawSprite(sprite.position.x, farScroll.value, 32.0f, 32.0f,
					GameAssets.cursorFrames[sprite.markerFrame]);
		}
		// Three layers: a frame 4 units wider than the track, the track at healthPips * 8, and a
		// fill at health * 8 whose centre is shifted so its left edge meets the track's. Example:
		// 5 pips and health 2 give a track from x - 20 to x + 20 and a fill 16 wide centred at x -
		// 12, spanning x - 20 to x - 4.
		if (sprite.hasHealthBar()) {
			canvas.drawSprite(sprite.position.x, 16.0f + sprite.barY,
					sprite.healthPips * 8 + 4, 12.0f, GameAssets.digitGlyphs[9]);
			canvas.drawSprite(sprite.position.x, 16.0f + sprite.barY, sprite.healthPips * 8,
					8.0f, GameAssets.pipTinyD);
			canvas.drawSprite((sprite.position.x - sprite.healthPips * 4) + sprite.health * 4,
					16.0f + sprite.barY, sprite.health * 8, 8.0f,
					GameAssets.pipTinyC);
		}
	}

	/**
	 * Runs once per frame outside transitions. Ids 0, 1 and 2 are left alone; any other id falls
	 * back to 0 when its 0.05 seconds run out, about three frames at 60 frames per second.
	 */
	private void tickPressTimer(float f) {
		if (selectedIndex != 1 && selectedIndex != 2 && selectedIndex != 0) {
			pressTimer -= f;
			if (pressTimer <= 0.0f) {
				selectedIndex = 0;
			}
		}
	}

	/**
	 * Checked after each game step in mode 1. Phases 1 and 2 switch screenMode away from 1, and
	 * update calls this only in mode 1, so the rewards, reporting and save below run once per
	 * round.
	 */
	private void handleRoundEnd() {
		if (gameState.phase == 1 || gameState.phase == 2) {
			if (gameState.phase == 1) {
				GameAssets.playSoundIfEnabled(GameAssets.errorSoundB);
				screenMode = LevelData.randomMode ? 5 : 3;
				if (screenMode == 5) {
					// scoreReward copies the score, and the score is added to coins. recordScore
					// gets combo, which mode 0 set to the chosen threshold when the round began.
					scoreReward = gameState.score;
					GameData.coins += gameState.score;
					GameData.recordScore(gameState.combo);
				}
			}
			else if (gameState.phase == 2) {
				GameAssets.playSoundIfEnabled(GameAssets.plinSoundB);
				screenMode = 4;
				// Stars are read first and passed to submitLevelScore, whose return value is shown
				// as the bonus in mode 4.
				starCount = GameData.getStars();
				starBonus = GameData.submitLevelScore(starCount);
			}
			// The music stops and progress is saved for either outcome.
			stopMusic();
			reportToPlayGames();
			Analytics.onStop();
			GameData.save(game.getFileIO());
		}
	}

	private void drawWorld(float f) {
		drawBackground();
		drawMonsters();
		drawHero(gameState.player);
		drawSpells();
	}

	/**
	 * Sends progress and scores, then one achievement update for each monster type 0 to 2. A kill
	 * count is zeroed only when its report returns true; otherwise it is kept and sent again next
	 * time. Called at round end and on pause.
	 */
	private void reportToPlayGames() {
		PlayServicesHelper.reportProgress();
		PlayServicesHelper.reportScores();
		for (int i = 0; i < 3; i++) {
			if (PlayServicesHelper.reportAchievementProgress(i, gameState.killsByType[i])) {
				gameState.killsByType[i] = 0;
			}
		}
	}

	private void startMusic() {
		GameAssets.playIfSfxOn(GameAssets.ambianceMusic);
	}

	private void stopMusic() {
		GameAssets.stopSound(GameAssets.ambianceMusic);
	}

	private void pauseMusic() {
		// Used when leaving the pause menu, which stopped the music on entry.
		GameAssets.playOrStop(GameAssets.ambianceMusic);
	}

	/**
	 * A full-screen backdrop chosen by LevelData.backdrop, then six 120-wide banners across the
	 * bottom 160 units. Their centres are 60, 180, ..., 660, and the width's sign alternates from
	 * one banner to the next.
	 */
	private void drawBackground() {
		canvas.drawSprite(360.0f, 240.0f, 720.0f, 480.0f,
				GameAssets.edgeStrips[LevelData.backdrop]);
		for (int i = 0; i < 6; i++) {
			canvas.drawSprite((0 + i * 120) + 60, 80.0f,
					(i % 2 == 0 ? 1 : -1) * 120, 160.0f,
					GameAssets.sideBanners[LevelData.theme]);
		}
	}

	private void drawMonsters() {
		// Two passes, so monsters in state 3 are drawn first and every other monster is drawn over
		// them.
		for (Monster sprite : gameState.monsters) {
			if (sprite.state == 3) {
				drawMonster(sprite);
			}
		}
		for (Monster sprite : gameState.monsters) {
			if (sprite.state != 3) {
				drawMonster(sprite);
			}
		}
	}

	private void drawSpells() {
		// State 0 is a 128 by 24 strip whose width carries the sign of direction. State 1 plays an
		// 80-square animation once from stateTime.
		for (Projectile sprite : gameState.spells) {
			switch (sprite.state) {
				case 0: {
					canvas.drawSprite(sprite.position.x, sprite.position.y,
							sprite.direction * 128, 24.0f,
							GameAssets.tileStripsTall[sprite.type]);
					break;
				}
				case 1: {
					canvas.drawSprite(sprite.position.x, sprite.position.y, 80.0f, 80.0f,
							GameAssets.orbAnim[sprite.type].getKeyFrame(sprite.stateTime, Animation.ANIMATION_NONLOOPING));
					break;
				}
			}
		}
	}

	private void drawCurrentScreen() {
		// Draws the overlay for screenMode on top of the world. Button centres here repeat the
		// rects built in the constructor, so moving a button means changing both places.
		switch (screenMode) {
			case 0: {
				canvas.drawSprite(360.0f, 240.0f, 480.0f, 352.0f,
						GameAssets.pipMicroA);
				canvas.drawSprite(360.0f, 240.0f, 440.0f, 312.0f, GameAssets.panelNarrow);
				canvas.drawSprite(360.0f, 342.0f, 352.0f, 24.0f, GameAssets.statusBarWide);
				canvas.drawSprite(265.0f, 255.0f, 160.0f, 64.0f,
						GameAssets.menuButtonTop);
				NumberRenderer.drawTaggedNumber(265.0f, 255.0f,
						GameData.scoreThresholds[0], 1, 0);
				canvas.drawSprite(455.0f, 255.0f, 160.0f, 64.0f,
						GameAssets.menuButtonTop);
				NumberRenderer.drawTaggedNumber(455.0f, 255.0f,
						GameData.scoreThresholds[1], 1, 0);
				// Threshold 0 is never covered. Thresholds 1 to 3 get menuButtonBottom on top
				// while reachedThreshold is false; update checks all four before accepting a pick.
				if (!GameData.reachedThreshold(1)) {
					canvas.drawSprite(455.0f, 255.0f, 160.0f, 64.0f,
							GameAssets.menuButtonBottom);
				}
				canvas.drawSprite(265.0f, 161.0f, 160.0f, 64.0f,
						GameAssets.menuButtonTop);
				NumberRenderer.drawTaggedNumber(265.0f, 161.0f,
						GameData.scoreThresholds[2], 1, 0);
				if (!GameData.reachedThreshold(2)) {
					canvas.drawSprite(265.0f, 161.0f, 160.0f, 64.0f,
							GameAssets.menuButtonBottom);
				}
				canvas.drawSprite(455.0f, 161.0f, 160.0f, 64.0f,
						GameAssets.menuButtonTop);
				NumberRenderer.drawTaggedNumber(455.0f, 161.0f,
						GameData.scoreThresholds[3], 1, 0);
				if (!GameData.reachedThreshold(3)) {
					canvas.drawSprite(455.0f, 161.0f, 160.0f, 64.0f,
							GameAssets.menuButtonBottom);
				}
				break;
			}
			case 1: {
				if (LevelData.randomMode) {
					drawMenuBar();
				} else {
					drawStatusBar();
				}
				drawLevelProgress();
				canvas.drawSprite(696.0f, 456.0f, 32.0f, 32.0f,
						GameAssets.spellIconSmallB);
				// A move portrait sinks 8 units while its id 1 or 2 is selected.
				canvas.drawSprite(60.0f, (60 - (selectedIndex == 1 ? 8 : 0)), 80.0f, 80.0f,
						GameAssets.charPortraitA);
				canvas.drawSprite(160.0f, (60 - (selectedIndex == 2 ? 8 : 0)), 80.0f, 80.0f,
						GameAssets.charPortraitB);
				for (int i = 0; i < 2; i++) {
					float f = 60.0f;
					// An available token bobs on nearScroll to draw attention: token 0 when health
					// is 1, token 1 when mana is at or below the max upgrade level. Otherwise it
					// rests at y 60.
					if (Upgrades.isAvailable(i)) {
						f = ((i == 0 && gameState.player.health == 1)
								|| (i == 1 && gameState.player.mana <= GameData.maxUpgradeLevel())) ? nearScroll.value
								: 60.0f;
					}
					// x = i * 100 + 260 is the centre of tokenButtons[i]. The count is drawn near
					// that button's top right corner, at x 288 or 388 and y f + 20.
					canvas.drawSprite((i * 100 + 220) + 40, f
							- (selectedIndex == tokenButtonIds[i] ? 8 : 0), 80.0f, 80.0f,
							GameAssets.charPortraitGrid[i]);
					NumberRenderer.drawSmallNumber(
							((i * 100 + 220) + 80) - 12,
							(f + 40.0f) - 20.0f
									- (selectedIndex == tokenButtonIds[i] ? 8 : 0),
							GameData.tokens[i], 2, 0);
					// An unavailable token gets charPortraitD over it at y f, without the pressed
					// offset.
					if (!Upgrades.isAvailable(i)) {
						canvas.drawSprite((i * 100 + 220) + 40, f, 80.0f, 80.0f,
								GameAssets.charPortraitD);
					}
				}
				for (int i = 0; i < 3; i++) {
					// Spell portraits are centred at x 460, 560 and 660, matching spellButtons.
					// For example, upgradeLevels[i] of 2 leaves button i dimmed until mana reaches
					// 3.
					canvas.drawSprite((i * 100 + 420) + 40,
							60 - (selectedIndex == spellButtonIds[i] ? 8 : 0), 80.0f, 80.0f,
							GameAssets.charPortraitRow[i]);
					// A spell button is dimmed while mana is below upgradeLevels[i] + 1.
					if (gameState.player.mana < GameData.upgradeLevels[i] + 1) {
						canvas.drawSprite((i * 100 + 420) + 40,
								60 - (selectedIndex == spellButtonIds[i] ? 8 : 0), 80.0f, 80.0f,
								GameAssets.charPortraitC);
					}
				}
				break;
			}
			case 2: {
				if (LevelData.randomMode) {
					drawMenuBar();
				} else {
					drawStatusBar();
				}
				drawLevelProgress();
				// digitGlyphs[4] covers the whole screen behind the menu; with the dialog open it
				// is drawn a second time.
				canvas.drawSprite(360.0f, 240.0f, 720.0f, 480.0f, GameAssets.digitGlyphs[4]);
				// signInState indexes labelRowFrames, so it must stay within that array's length.
				canvas.drawSprite(632.0f, 12.0f, 176.0f, 24.0f,
						GameAssets.labelRowFrames[PlayServicesHelper.signInState]);
				if (dialogOpen) {
					canvas.drawSprite(360.0f, 240.0f, 720.0f, 480.0f,
							GameAssets.digitGlyphs[4]);
					canvas.drawSprite(360.0f, 240.0f, 480.0f, 352.0f,
							GameAssets.pipMicroA);
					canvas.drawSprite(360.0f, 240.0f, 440.0f, 312.0f,
							GameAssets.panelNarrow);
					canvas.drawSprite(360.0f, 284.0f, 360.0f, 128.0f,
							GameAssets.infoPanelLarge);
					canvas.drawSprite(265.0f, 146.0f, 160.0f, 64.0f,
							GameAssets.menuButtonTop);
					canvas.drawSprite(265.0f, 146.0f, 112.0f, 24.0f,
							GameAssets.labelShortTop);
					canvas.drawSprite(455.0f, 146.0f, 160.0f, 64.0f,
							GameAssets.menuButtonMiddle);
					canvas.drawSprite(455.0f, 146.0f, 112.0f, 24.0f,
							GameAssets.labelShortBottom);
					break;
				} else {
					// Icons sit at the centres of the six pause buttons: cancel, retry and sound
					// on the top row, then achievements, leaderboards and exit. The sound icon
					// follows the current sfxOn.
					canvas.drawSprite(212.0f, 314.0f, 96.0f, 96.0f, GameAssets.gridIconA);
					canvas.drawSprite(360.0f, 314.0f, 96.0f, 96.0f, GameAssets.gridIconB);
					canvas.drawSprite(508.0f, 314.0f, 96.0f, 96.0f,
							GameData.sfxOn ? GameAssets.gridIconC : GameAssets.gridIconD);
					canvas.drawSprite(212.0f, 166.0f, 96.0f, 96.0f, GameAssets.gridIconG);
					canvas.drawSprite(360.0f, 166.0f, 96.0f, 96.0f, GameAssets.gridIconH);
					canvas.drawSprite(508.0f, 166.0f, 96.0f, 96.0f, GameAssets.gridIconE);
					break;
				}
			}
			case 3: {
				// The three figures are the score, a fixed 0, and the score again as the total.
				canvas.drawSprite(360.0f, 240.0f, 720.0f, 480.0f, GameAssets.digitGlyphs[5]);
				canvas.drawSprite(616.0f, 240.0f, 208.0f, 480.0f, GameAssets.digitGlyphs[7]);
				canvas.drawSprite(616.0f, 164.0f, 96.0f, 96.0f, GameAssets.gridIconB);
				canvas.drawSprite(616.0f, 316.0f, 96.0f, 96.0f, GameAssets.gridIconE);
				canvas.drawSprite(256.0f, 352.0f, 496.0f, 64.0f, GameAssets.hudBarLong);
				canvas.drawSprite(256.0f, 180.0f, 272.0f, 128.0f, GameAssets.hudPanelWide);
				NumberRenderer.drawIconNumber(272.0f, 218.0f,
						gameState.score, 0, 0);
				NumberRenderer.drawIconNumber(272.0f, 180.0f, 0,
						0, 0);
				NumberRenderer.drawIconNumber(272.0f, 142.0f,
						gameState.score, 0, 0);
				break;
			}
			case 4: {
				canvas.drawSprite(360.0f, 240.0f, 720.0f, 480.0f, GameAssets.digitGlyphs[5]);
				canvas.drawSprite(616.0f, 240.0f, 208.0f, 480.0f, GameAssets.digitGlyphs[7]);
				canvas.drawSprite(616.0f, 96.0f, 96.0f, 96.0f, GameAssets.spellOrbLarge);
				canvas.drawSprite(616.0f, 240.0f, 96.0f, 96.0f, GameAssets.gridIconB);
				canvas.drawSprite(616.0f, 384.0f, 96.0f, 96.0f, GameAssets.gridIconE);
				canvas.drawSprite(256.0f, 382.0f, 496.0f, 64.0f, GameAssets.hudBarLongLower);
				// Squares are centred at x 182, 256 and 330. Square i is filled when i <
				// starCount, so starCount 2 fills the first two.
				for (int i = 0; i < 3; i++) {
					canvas.drawSprite((i * 74 + 150) + 32, 292.0f, 64.0f, 64.0f,
							starCount - 1 >= i ? GameAssets.hudSquareA : GameAssets.hudSquareB);
				}
				canvas.drawSprite(256.0f, 150.0f, 272.0f, 128.0f, GameAssets.hudPanelWide);
				NumberRenderer.drawIconNumber(272.0f, 188.0f,
						gameState.score, 0, 0);
				NumberRenderer.drawIconNumber(272.0f, 150.0f, starBonus,
						0, 0);
				NumberRenderer.drawIconNumber(272.0f, 112.0f,
						gameState.score + starBonus, 0, 0);
				break;
			}
			case 5: {
				canvas.drawSprite(360.0f, 240.0f, 720.0f, 480.0f, GameAssets.digitGlyphs[5]);
				canvas.drawSprite(616.0f, 240.0f, 208.0f, 480.0f, GameAssets.digitGlyphs[7]);
				canvas.drawSprite(616.0f, 164.0f, 96.0f, 96.0f, GameAssets.gridIconB);
				canvas.drawSprite(616.0f, 316.0f, 96.0f, 96.0f, GameAssets.gridIconE);
				// Shows the combo next to a glyph, then the score, scoreReward and their sum.
				canvas.drawSprite(256.0f, 382.0f, 184.0f, 64.0f, GameAssets.hudBarShort);
				canvas.drawSprite(192.0f, 294.0f, 64.0f, 48.0f, GameAssets.fontGlyphLargeA[1]);
				NumberRenderer.drawLargeNumber(240.0f, 294.0f,
						gameState.combo, 0, 1);
				canvas.drawSprite(256.0f, 150.0f, 272.0f, 128.0f, GameAssets.hudPanelWide);
				NumberRenderer.drawIconNumber(272.0f, 188.0f,
						gameState.score, 0, 0);
				NumberRenderer.drawIconNumber(272.0f, 150.0f, scoreReward,
						0, 0);
				NumberRenderer.drawIconNumber(272.0f, 112.0f,
						gameState.score + scoreReward, 0, 0);
				break;
			}
		}
	}

	/**
	 * Level-mode top bar at y 456: the world label, a one-based level number, hit count, time
	 * limit, remaining seconds and three star dots.
	 */
	private void drawStatusBar() {
		canvas.drawSprite(360.0f, 456, 720.0f, 48.0f, GameAssets.digitGlyphs[9]);
		canvas.drawSprite(76.0f, 456, 128.0f, 24.0f,
				GameAssets.spellSlotFrames[LevelData.world]);
		NumberRenderer.drawMediumNumber(160.0f, 456, LevelData.level + 1,
				0, 1);
		canvas.drawSprite(308.0f, 456, 24.0f, 24.0f, GameAssets.fontGlyphRowC[1]);
		NumberRenderer.drawTaggedNumber(296.0f, 456,
				gameState.hitCount, 2, 1);
		NumberRenderer.drawMediumNumber(320.0f, 456, LevelData.timeLimit, 0, 1);
		canvas.drawSprite(452.0f, 456, 24.0f, 24.0f, GameAssets.fontGlyphRowA[1]);
		// Adding 0.5 before the int cast rounds positive values to the nearest second. Example:
		// limit 60 and elapsed 12.3 give 48.2, shown as 48. Negative results are shown as 0.
		int i = (int) ((LevelData.currentTimeLimit() + 0.5f) - gameState.elapsed);
		NumberRenderer.drawMediumNumber(475.0f, 456,
				i < 0 ? 0 : i, 0, 1);
		for (int i2 = 0; i2 < 3; i2++) {
			// Dots are centred at x 536, 564 and 592. Unlike starCount, getStars is read every
			// frame here, so the dots follow the round live.
			canvas.drawSprite((i2 * 28 + 524) + 12, 456, 24.0f, 24.0f,
					GameData.getStars() > i2 ? GameAssets.hudDotA : GameAssets.hudDotB);
		}
	}

	/**
	 * Random-mode top bar, showing the current combo and GameData.bestScore.
	 */
	private void drawMenuBar() {
		canvas.drawSprite(360.0f, 456, 720.0f, 48.0f, GameAssets.digitGlyphs[9]);
		canvas.drawSprite(414.0f, 456, 88.0f, 24.0f, GameAssets.spellLabelB);
		canvas.drawSprite(156.0f, 456, 32.0f, 24.0f, GameAssets.fontGlyphRowB[1]);
		NumberRenderer.drawMediumNumber(192.0f, 456, gameState.combo,
				0, 1);
		NumberRenderer.drawMediumNumber(478.0f, 456, GameData.bestScore,
				0, 1);
	}

	/**
	 * The health bar grows 96 units per rank and keeps its left edge fixed. The frame spans 10 to
	 * (rank + 1) * 96 + 18 and the track starts at 14. The fill is 48 units per health point, also
	 * starting at 14. Example: rank 1 gives a 200-wide frame from 10 to 210, and health 3 fills
	 * 144 units, from 14 to 158. The width (rank + 1) * 96 + 8 is even, so the integer halving
	 * loses nothing.
	 */
	private void drawLevelProgress() {
		Hero sprite = gameState.player;
		canvas.drawSprite(((GameData.rank + 1) * 96 + 8) / 2 + 10,
				410.0f, (GameData.rank + 1) * 96 + 8, 24.0f,
				GameAssets.digitGlyphs[9]);
		canvas.drawSprite(((GameData.rank + 1) * 96 + 8) / 2 + 10,
				410.0f, (GameData.rank + 1) * 96, 16.0f,
				GameAssets.pipTinyD);
		canvas.drawSprite((sprite.health / 2.0f) * 48.0f + 14.0f,
				410.0f, sprite.health / 2.0f * 96.0f, 16.0f,
				GameAssets.pipTinyC);
		canvas.drawSprite(((GameData.stage + 1) * 96 + 8) / 2 + 10,
				376.0f, (GameData.stage + 1) * 96 + 8, 24.0f,
				GameAssets.digitGlyphs[9]);
		canvas.drawSprite(((GameData.stage + 1) * 96 + 8) / 2 + 10,
				376.0f, (GameData.stage + 1) * 96, 16.0f,
				GameAssets.pipTinyF);
		// Mana fills 96 units per 15 points, so 7.5 mana fills half of one 96-unit stage segment.
		canvas.drawSprite((sprite.mana / 15.0f) * 48.0f + 14.0f,
				376.0f, 96.0f * (sprite.mana / 15.0f), 16.0f,
				GameAssets.pipTinyE);
	}

	@Override
	public void onResume() {
		// Music restarts only during play. onPause has already turned play into mode 2, so after a
		// pause the music waits until the pause menu is left.
		if (screenMode == 1) {
			startMusic();
		}
	}

	@Override
	public void update(float deltaTime) {
		game.getInput().update();
		List<TouchEvent> events = game.getInput().getTouchEvents();
		// While updateTransition returns true, this frame handles no touches, no Play services
		// work and no game step.
		if (!Transition.updateTransition(deltaTime)) {
			tickPressTimer(deltaTime);
			// Set by the dialog's confirm button; the sign-in runs at the start of the next
			// frame, which does nothing else.
			if (this.signInPending) {
				signInPending = false;
				PlayServicesHelper.beginSignIn();
				return;
			}
			// Play services get frame time only outside play.
			if (screenMode != 1) {
				PlayServicesHelper.update(deltaTime);
			}
			// If the achievements cannot be shown, the sign-in dialog opens instead. The
			// leaderboards request below works the same way.
			if (achievementsRequested) {
				achievementsRequested = false;
				if (!PlayServicesHelper.showAchievements()) {
					dialogOpen = true;
				}
			}
			if (leaderboardsRequested) {
				leaderboardsRequested = false;
				if (!PlayServicesHelper.showLeaderboards()) {
					dialogOpen = true;
				}
			}
			for (TouchEvent event : events) {
				// Each touch is converted to world units before any rect test.
				touchPos.set(event.x, event.y);
				camera.touchToWorld(touchPos);
				if (!dialogOpen) {
					switch (screenMode) {
						case 0: {
							// A touch down arms tapPending and only a following touch up acts, so a finger
							// already down when the mode changed does not fire a button. The flag
							// is shared by all menu modes.
							if (event.type == TouchEvent.TOUCH_DOWN) {
								tapPending = true;
								continue;
							}
							if (event.type != TouchEvent.TOUCH_UP || !tapPending) {
								continue;
							}
							tapPending = false;
							for (int indexB = 0; indexB < 4; indexB++) {
								if (Collision.containsPoint(
										thresholdButtons[indexB], touchPos)) {
									if (GameData.reachedThreshold(indexB)) {
										GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
										gameState.combo = GameData.scoreThresholds[indexB];
										LevelData.setStage(indexB);
										screenMode = 1;
										return;
									}
									GameAssets.playSoundIfEnabled(GameAssets.errorSound);
								}
							}
							continue;
						}
						case 1: {
							// The back button acts on touch down, opens the pause menu and stops
							// the music. The return skips the remaining touches and this frame's
							// game step.
							if (Collision.containsPoint(backButton, touchPos)
									&& event.type == TouchEvent.TOUCH_DOWN) {
								GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
								screenMode = 2;
								stopMusic();
								return;
							}
							switch (event.type) {
								case TouchEvent.TOUCH_DOWN: {
									// Only the first token button containing the touch is tried, whether
									// or not the token is used.
									for (int indexA = 0; indexA < 2; indexA++) {
										if (Collision.containsPoint(tokenButtons[indexA],
												touchPos)) {
											if (gameState.tryUseToken(indexA)) {
												selectButton(tokenButtonIds[indexA]);
												break;
											}
											break;
										}
									}
									// break only leaves these loops, so after the token and spell
									// checks the move buttons below are still tested. The rects do
									// not overlap, so at most one of them acts.
									for (int indexB = 0; indexB < 3; indexB++) {
										if (Collision.containsPoint(spellButtons[indexB],
												touchPos)) {
											if (gameState.tryCastSpell(indexB)) {
												selectButton(spellButtonIds[indexB]);
												break;
											}
											break;
										}
									}
									if (Collision.containsPoint(moveLeftButton, touchPos)) {
										gameState.movingLeft = true;
										gameState.movingRight = false;
										selectButton(1);
										break;
									} else if (Collision.containsPoint(moveRightButton, touchPos)) {
										gameState.movingLeft = false;
										gameState.movingRight = true;
										selectButton(2);
										break;
									} else {
										break;
									}
								}
								// Any touch up stops movement, wherever the finger is, and clears
								// the highlight.
								case TouchEvent.TOUCH_UP: {
									gameState.movingLeft = false;
									gameState.movingRight = false;
									selectButton(0);
									break;
								}
								case TouchEvent.TOUCH_DRAGGED: {
									// Sliding onto a move button switches direction; sliding off
									// one keeps the current movement until the touch up.
									if (Collision.containsPoint(moveLeftButton, touchPos)) {
										gameState.movingLeft = true;
										gameState.movingRight = false;
										selectButton(1);
										break;
									} else if (Collision.containsPoint(moveRightButton, touchPos)) {
										gameState.movingLeft = false;
										gameState.movingRight = true;
										selectButton(2);
										break;
									}
									break;
								}
							}
							continue;
						}
						case 2: {
							if (event.type == TouchEvent.TOUCH_DOWN) {
								tapPending = true;
								continue;
							}
							if (event.type != TouchEvent.TOUCH_UP || !tapPending) {
								continue;
							}
							tapPending = false;
							if (Collision.containsPoint(cancelButton, touchPos)) {
								GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
								screenMode = 1;
								pauseMusic();
								return;
							}
							else if (Collision.containsPoint(retryButton, touchPos)) {
								GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
								Transition.beginTransition(true, 2);
								return;
							}
							else if (Collision.containsPoint(soundButton, touchPos)) {
								// sfxOn flips before the click plays, so the click is heard only
								// when sound has just been turned on.
								GameData.sfxOn = !GameData.sfxOn;
								GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
								return;
							}
							else if (Collision.containsPoint(achievementsButton, touchPos)) {
								GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
								this.achievementsRequested = true;
								return;
							}
							else if (Collision.containsPoint(leaderboardsButton, touchPos)) {
								GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
								this.leaderboardsRequested = true;
								return;
							}
							else if (Collision.containsPoint(exitButton, touchPos)) {
								GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
								// Exit passes 0 to beginTransition in random mode and 1 otherwise;
								// retry passes 2.
								Transition.beginTransition(true, LevelData.randomMode ? 0 : 1);
								return;
							}
							continue;
						}
						case 3: case 5: {
							if (event.type == TouchEvent.TOUCH_DOWN) {
								tapPending = true;
								continue;
							}
							if (event.type != TouchEvent.TOUCH_UP || !tapPending) {
								continue;
							}
							tapPending = false;
							if (Collision.containsPoint(lostRetryButton, touchPos)) {
								GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
								Transition.beginTransition(true, 2);
								return;
							}
							if (Collision.containsPoint(lostExitButton, touchPos)) {
								GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
								Transition.beginTransition(true, LevelData.randomMode ? 0 : 1);
								return;
							}
							continue;
						}
						case 4: {
							if (event.type == TouchEvent.TOUCH_DOWN) {
								tapPending = true;
								continue;
							}
							if (event.type != TouchEvent.TOUCH_UP || !tapPending) {
								continue;
							}
							tapPending = false;
							if (Collision.containsPoint(stageNextButton, touchPos)) {
								GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
								// Levels run from 0 to 14; on level 14, Next does the same as
								// Exit.
								if (LevelData.level < 14) {
									LevelData.level++;
									Transition.beginTransition(true, 2);
									return;
								}
								Transition.beginTransition(true, 1);
								return;
							}
							if (Collision.containsPoint(stageRetryButton, touchPos)) {
								GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
								Transition.beginTransition(true, 2);
								return;
							}
							if (Collision.containsPoint(stageExitButton, touchPos)) {
								GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
								Transition.beginTransition(true, 1);
								return;
							}
							continue;
						}
					}
				} else {
					// While the dialog is open it takes every touch with the same down-then-up
					// rule. A touch up outside both buttons leaves the dialog open.
					if (event.type == TouchEvent.TOUCH_DOWN) {
						tapPending = true;
					} else if (event.type == TouchEvent.TOUCH_UP && tapPending) {
						// Settings are saved before signInPending is set, so the sign-in on the next
						// frame follows a completed save.
						if (Collision.containsPoint(confirmButton, touchPos)) {
							GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
							dialogOpen = false;
							GameData.autoSignIn = true;
							GameData.save(game.getFileIO());
							signInPending = true;
							return;
						} else if (Collision.containsPoint(declineButton, touchPos)) {
							GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
							dialogOpen = false;
							GameData.autoSignIn = false;
							GameData.save(game.getFileIO());
							return;
						}
					}
				}
			}
			// The game step comes after input, so a button press in this frame already affects it.
			// Any return above skips the step for this frame.
			if (screenMode == 1) {
				farScroll.advance(deltaTime);
				nearScroll.advance(deltaTime);
				gameState.update(deltaTime);
				PlayStats.playTime += deltaTime;
				handleRoundEnd();
			}
		}
	}

	@Override
	public void onPause() {
		// Play becomes the pause menu, so the round stays halted on return and onResume does not
		// restart the music.
		if (screenMode == 1) {
			screenMode = 2;
		}
		reportToPlayGames();
		GameData.save(game.getFileIO());
		stopMusic();
	}

	@Override
	public void render(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		// All sprites go into one batch on gameAtlas between beginBatch and endBatch. The world is
		// drawn first, then the overlay, then the transition on top.
		camera.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		canvas.beginBatch(GameAssets.gameAtlas);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		drawWorld(deltaTime);
		drawCurrentScreen();
		Transition.drawTransition(activity, 0.0f);
		canvas.endBatch();
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public void onDispose() {
	}
}
