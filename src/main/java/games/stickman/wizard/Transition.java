/*
 * Runs one global screen change as a static state machine. beginTransition starts a 0.2-second
 * fade-out, which may be followed by a 1.5-second ADVERTISE phase before the next screen is set;
 * startFadeIn plays a 0.2-second fade-in on a new screen. Screens call updateTransition each frame
 * and skip their own input while it returns true, and drawTransition draws the overlay for the
 * current phase.
 */
package games.stickman.wizard;

import games.platform.android.GameActivity;
import games.platform.graphics.Animation;

public class Transition {
	private static boolean wonLevel = false;
	public static final int NONE = 0, FADE_IN = 1, FADE_OUT = 2, ADVERTISE = 3, FINISH = 4;
	public static int phase = NONE;
	public static float phaseTimer = 0.0F;

	/**
	 * 0 selects ModeSelectScreen, 1 MainMenuScreen, 2 LevelSelectScreen and 3 GameScreen; any
	 * other value switches to nothing.
	 */
	public static int nextScreen = 3;
	public static void beginTransition(boolean won, int next) {
		wonLevel = won;
		phase = FADE_OUT;
		phaseTimer = 0.0F;
		nextScreen = next;
	}

	public static void startFadeIn() {
		phase = FADE_IN;
		phaseTimer = 0.0F;
	}

	public static boolean updateTransition(float delta) {
		// phaseTimer keeps rising even in NONE, which is why both starters reset it to zero.
		phaseTimer += delta;
		switch(phase) {
			case NONE: {
				return false;
			}
			case FADE_IN: {
				if(phaseTimer >= 0.2F) {
					phaseTimer = 0.0F;
					phase = NONE;
				}
				break;
			}
			case FADE_OUT: {
				if(phaseTimer >= 0.2F) {
					phaseTimer = 0.0F;
					// The ADVERTISE phase runs only after a won level and only when
					// AdManager.showInterstitial returns true; wonLevel is cleared either way.
					if(wonLevel&&AdManager.showInterstitial()) {
						phase = ADVERTISE;
					}
					else {
						phase = FINISH;
					}
					wonLevel = false;
				}
				break;
			}
			case ADVERTISE: {
				if(phaseTimer >= 1.5F) {
					phaseTimer = 0.0F;
					phase = FINISH;
					
				}
				break;
			}
			case FINISH: {
				// shouldAskForRating overrides nextScreen.
				if(GameData.shouldAskForRating()) {
					GameData.activity.setScreen(new StageSelectScreen(GameData.activity));
					break;
				}

				switch(nextScreen) {
					case 0: {
						GameData.activity.setScreen(new ModeSelectScreen(GameData.activity));
						break;
					}
					case 1: {
						GameData.activity.setScreen(new MainMenuScreen(GameData.activity));
						break;
					}
					case 2: {
						GameData.activity.setScreen(new LevelSelectScreen(GameData.activity));
						break;
					}
					case 3: {
						GameData.activity.setScreen(new GameScreen(GameData.activity, true));
						break;
					}
				}
				break;
			}
		}
		return true;
	}

	public static void drawTransition(GameActivity game, float offset) {
		switch(phase) {
			case FADE_IN: {
				game.renderer.drawSprite(360.0F + offset, 240.0F, 720.0F, 480.0F, GameAssets.digitAnimation.getKeyFrame(phaseTimer, Animation.ANIMATION_NONLOOPING));
				break;
			}
			case FADE_OUT: {
				game.renderer.drawSprite(360.0F + offset, 240.0F, 720.0F, 480.0F, GameAssets.digitGlyphAnimation.getKeyFrame(phaseTimer, Animation.ANIMATION_NONLOOPING));
				break;
			}
			case ADVERTISE:
			case FINISH: {
				game.renderer.drawSprite(360.0F + offset, 240.0F, 720.0F, 480.0F, GameAssets.digitGlyphs[9]);
				break;
			}
		}
	}
}
