/*
 * Shows a two-page grid of items, eight per page, and opens a detail panel where the player buys
 * or equips the chosen item through Upgrades. update turns touch releases into a selection, a page
 * change, a purchase or a return to GameScreen. render reads the same pageIndex, selectedItem and
 * detailOpen fields to draw the grid, the open panel and the coin and score counts. Input is
 * dropped while Transition reports an active fade, and the constructor starts that fade after
 * LevelData.loadLevel has set the backdrop and theme indices that the background uses.
 */
package games.stickman.wizard;

import games.framework.Game;
import games.framework.screen.GLScreen;
import games.geometry.Collision;
import games.geometry.Point;
import games.geometry.Rect;
import games.framework.gl.SpriteBatcher;
import games.framework.gl.Camera2D;
import games.framework.input.TouchEvent;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class LevelSelectScreen extends GLScreen {
	SpriteBatcher batch;
	Camera2D viewport;

	/**
	 * animState returns to ANIM_NONE once animTimer, counted down by updateAnimation, reaches
	 * zero.
	 */
	static final int ANIM_NONE = 0, ANIM_CONFIRM = 1;
	int animState;
	float animTimer;

	Point touchPoint = new Point();
	Rect backButton = new Rect(0.0F, 480 - 80, 184, 80);
	Rect confirmButton = new Rect(180, 46, 160, 64);
	Rect cancelButton = new Rect(380, 46, 160, 64);
	Rect[] itemButtons;
	/**
	 * There is one tab per page: page 0 spans x 40 to 360 and page 1 spans x 360 to 680, both at y
	 * 324.
	 */
	Rect[] pageButtons = new Rect[2];

	boolean touchDown, detailOpen;
	int pageIndex, selectedItem;

	public LevelSelectScreen(Game game) {
		super(game);
		batch = activity.renderer;
		viewport = new Camera2D(glGraphics, 720.0F, 480.0F);

		for (int page = 0; page < 2; page++) {
			pageButtons[page] = new Rect((page * 320) + 40, (320 + 4), 320, 72);
		}
		// The slot index is outer * 4 + inner, where the outer loop picks the grid line from the
		// top and the inner loop the position along it. Slot 5 (outer 1, inner 1) therefore sits
		// at x 237, y 49.
		itemButtons = new Rect[8];
		for (int col = 0; col < 2; col++) {
			for (int row = 0; row < 4; row++) {
				itemButtons[(col * 4) + row] = new Rect((row * 138) + 99, (191 - 4) - (col * 138), 108, 108);
			}
		}

		animState = ANIM_NONE;
		animTimer = 0;
		touchDown = false;
		detailOpen = false;
		pageIndex = 0;
		selectedItem = 0;

		LevelData.loadLevel();
		Transition.startFadeIn();
	}

	private void startAnimation(int state) {
		this.animState = state;
		// Any state other than ANIM_NONE lasts 0.05 seconds before updateAnimation clears it.
		this.animTimer = (state == ANIM_NONE) ? 0.0F : 0.05F;
	}

	private void updateAnimation(float delta) {
		if(animState != ANIM_NONE) {
			animTimer -= delta;
			if(animTimer <= 0)
				animState = ANIM_NONE;
		}
	}

	private void onEnter() {
	}

	private void onLeave() {
	}

	@Override
	public void onResume() {
		onEnter();
	}

	@Override
	public void update(float deltaTime) {
		game.getInput().update();
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		// While a transition runs, the polled touch events are fetched but never acted on.
		if(Transition.updateTransition(deltaTime))
			return;

		updateAnimation(deltaTime);
		TouchEvent event;
		int e, b;
		for(e = 0; e < touchEvents.size(); e++) {
			event = touchEvents.get(e);
			touchPoint.set(event.x, event.y);
			// Touches are mapped into the 720 by 480 world space before any hit test.
			viewport.touchToWorld(touchPoint);
			// A touch down only arms touchDown. A touch up acts only after a touch down seen by this
			// screen, so a finger already down when the screen opens triggers nothing.
			if(event.type == TouchEvent.TOUCH_DOWN) {
				touchDown = true;
				continue;
			}
			if(event.type != TouchEvent.TOUCH_UP || !touchDown)
				continue;

			touchDown = false;
			// While the panel is open, only confirm and cancel respond; taps on the grid, tabs or
			// back button under it are ignored.
			if(detailOpen) {
				if(Collision.containsPoint(this.confirmButton, this.touchPoint)) {
					// An unmet requirement blocks every item kind before any purchase is tried.
					if(!Upgrades.meetsCurrentRequirement()) {
						GameAssets.playSoundIfEnabled(GameAssets.errorSound);
						continue;
					}

					// Token items can be bought again whenever buyCurrent succeeds, whatever
					// isCurrentAvailable says.
					if(Upgrades.isCurrentToken()) {
						if(Upgrades.buyCurrent()) {
							GameAssets.playSoundIfEnabled(GameAssets.crocSoundA);
							startAnimation(ANIM_CONFIRM);
							continue;
						}
						GameAssets.playSoundIfEnabled(GameAssets.errorSound);
						continue;
					}

					if(Upgrades.isCurrentCounter()) {
						// Counter items are bought only while isCurrentAvailable is false; when it
						// is true, the tap plays the error sound.
						if(!Upgrades.isCurrentAvailable() && Upgrades.buyCurrent()) {
							GameAssets.playSoundIfEnabled(GameAssets.crocSoundA);
							startAnimation(ANIM_CONFIRM);
							continue;
						}
						GameAssets.playSoundIfEnabled(GameAssets.errorSound);
						continue;
					}

					if(Upgrades.isCurrentSlotOrFlag()) {
						// Slot or flag items are equipped when isCurrentAvailable is true and
						// bought when it is false. Equipping plays crocSoundB instead of
						// crocSoundA.
						if(Upgrades.isCurrentAvailable() && Upgrades.equipCurrent()) {
							GameAssets.playSoundIfEnabled(GameAssets.crocSoundB);
							startAnimation(ANIM_CONFIRM);
							continue;
						}
						if(!Upgrades.isCurrentAvailable() && Upgrades.buyCurrent()) {
							GameAssets.playSoundIfEnabled(GameAssets.crocSoundA);
							startAnimation(ANIM_CONFIRM);
							continue;
						}
						GameAssets.playSoundIfEnabled(GameAssets.errorSound);
					}
					continue;
				}

				if(Collision.containsPoint(cancelButton, touchPoint)) {
					GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
					detailOpen = false;
				}

				continue;
			}

			if(Collision.containsPoint(backButton, touchPoint)) {
				GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
				// Returning right after setScreen keeps later events in this batch from acting on
				// the replaced screen.
				game.setScreen(new GameScreen(game, false));
				return;
			}

			for(b = 0; b < (pageButtons.length); b++) {
				if(Collision.containsPoint(pageButtons[b], touchPoint)) {
					GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
					// Switching tabs also ends this update, so later events in the same batch are
					// dropped.
					pageIndex = b;
					return;
				}
			}

			for(b = 0; b < 8; b++) {
				if(Collision.containsPoint(itemButtons[b], touchPoint)) {
					// The global item index is pageIndex * 8 + slot, so slot 3 on page 1 is item
					// 11. The panel opens only if Upgrades.selectItem accepts the index, and the
					// break stops at the first tile hit.
					if(Upgrades.selectItem(pageIndex * 8 + b)) {
						GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
						selectedItem = b + pageIndex * 8;
						detailOpen = true;
					}
					break;
				}
			}
		}
	}

	@Override
	public void onPause() {
		onLeave();
	}

	@Override
	public void render(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		float offsetX;
		viewport.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batch.beginBatch(GameAssets.gameAtlas);
		// LevelData.backdrop and LevelData.theme, set by loadLevel in the constructor, pick the
		// background and banner sprites.
		batch.drawSprite(360, 240, 720, 480, GameAssets.edgeStrips[LevelData.backdrop]);

		// Every other strip is mirrored horizontally.
		for(int g = 0; g < 6; g ++) {
			offsetX = (120 * g) + (120 / 2) + 0;
			// Six strips, each 120 wide, tile the 720-wide bottom edge with centres at 60, 180, up
			// to 660.
			batch.drawSprite(offsetX, 80, ((g % 2 == 0) ? 1 : -1) * 120, 160, GameAssets.sideBanners[LevelData.theme]);
		}

		if(!detailOpen) {
			batch.drawSprite(76, 438, 72, 48, GameAssets.scrollKnob);
		}

		batch.drawSprite(360, 480 - 42, 168, 48, GameAssets.labelWide);
		batch.drawSprite(360, 196, 640, 352, GameAssets.ribbonEdgeLeft);

		batch.drawSprite(200, (72 / 2) + 324, 320, 72, GameAssets.buttonStripFrames[0]);
		batch.drawSprite(200 + 320, (72 / 2) + 324, 320, 72, GameAssets.buttonStripFrames[1]);
		// The end piece is drawn at x 520 for page 0 and x 200 for page 1, so it covers the tab
		// that is not selected.
		batch.drawSprite((360 + 160) - (pageIndex * 320), (72 / 2) + 324, 320, 72, GameAssets.buttonStripEnd);

		// Render upgrades
		for(int e = 0; e < 2; e++) {
			for(int f = 0; f < 4; f++) {
				int i = pageIndex * 8 + e * 4 + f;
				int x = f * 138 + 99 + 54;
				int y = 187 - (e * 138) + 54;
				batch.drawSprite(x, y, 108, 108, GameAssets.tileSquares[i]);
				// Tokens show GameData.tokens for the item's subtype. Counters show valueOf + 1
				// when isAvailable is true and valueOf + 2 otherwise, so a value of 3 shows 4 or
				// 5.
				if(Upgrades.isToken(i))
					NumberRenderer.drawSmallNumber(x+54-15, y+54-15-8, GameData.tokens[Upgrades.items[i].subtype], 2, 0);
				else if(Upgrades.isCounter(i))
					NumberRenderer.drawSmallNumber(x+35, y-54+78+8, Upgrades.isAvailable(i) ? Upgrades.valueOf(i) + 1 : Upgrades.valueOf(i) + 2, 2, 0);

				// At most one overlay is drawn per tile, checked in this order: bonus, then
				// equipped or available counter, then unmet score requirement.
				if(Upgrades.items[i].isBonus)
					batch.drawSprite(x, y, 108, 108, GameAssets.iconRoundA);
				else if(Upgrades.isEquipped(i) || (Upgrades.isCounter(i) && Upgrades.isAvailable(i)))
					batch.drawSprite(x, y, 108, 108, GameAssets.emblemLarge);
				else if(!Upgrades.meetsScoreRequirement(i))
					batch.drawSprite(x, y, 108, 108, GameAssets.iconRoundB);
			}
		}

		int drawX;
		if(detailOpen) {
			// This full-screen sprite is drawn before the panel pieces, so it lies over the grid.
			batch.drawSprite(360, 240, 720, 480, GameAssets.digitGlyphs[4]);
			batch.drawSprite(360, 212, 496, 400, GameAssets.pipMicroA);
			batch.drawSprite(360, 212, 480, 384, GameAssets.iconSliderLeft);
			batch.drawSprite(360, 480-80-46, 384, 40, GameAssets.tileHorizontalStrips[selectedItem]);
			
			// When a cost is shown, the tile moves left to x 304 to leave room for the cost at x
			// 396; otherwise the tile stays centred at 360.
			if(!Upgrades.isCurrentAvailable()||Upgrades.isCurrentToken()) {
				NumberRenderer.drawIconNumber(360+36, 244, Upgrades.currentCost(), 0, 0);
				drawX = 304;
			}
			else
				drawX = 360;
			
			batch.drawSprite(drawX, 244, 108, 108, GameAssets.tileSquares[selectedItem]);
			// An unmet requirement replaces the item's wide strip with bannerWide and the value of
			// Upgrades.current.reward.
			if(!Upgrades.meetsCurrentRequirement()) {
				batch.drawSprite(360, 150, 400, 40, GameAssets.bannerWide);
				NumberRenderer.drawLabeledNumber(360+50, 150, Upgrades.current.reward, 0, 0);
			}
			else
				batch.drawSprite(360, 150, 400, 40, GameAssets.tileWideStrips[selectedItem]);
			
			batch.drawSprite(360-100, (160 / 2) - 2, 160, 64, GameAssets.menuButtonTop);
			
			if(Upgrades.isCurrentToken())
				NumberRenderer.drawSmallNumber(353-10, 275, GameData.tokens[Upgrades.current.subtype], 2, 0);
			else if(Upgrades.isCurrentCounter())
				NumberRenderer.drawSmallNumber(drawX + -54 + 89, 276, Upgrades.isCurrentAvailable() ? Upgrades.currentValue() + 1 : Upgrades.currentValue() + 2, 2, 0);

			// menuButtonBottom covers the confirm button when the requirement is unmet, when a
			// token cannot be afforded, when a counter is available or cannot be afforded, or when
			// a slot item is equipped or, not yet available, cannot be afforded.
			if(!Upgrades.meetsCurrentRequirement()) {
				batch.drawSprite(drawX, 244, 108, 108, GameAssets.iconRoundB);
				batch.drawSprite(360-100, (160/2)-2, 120, 24, GameAssets.labelMediumA);
				batch.drawSprite(360-100, (160/2)-2, 160, 64, GameAssets.menuButtonBottom);
			} else if(Upgrades.isCurrentToken()) {
				batch.drawSprite(360-100, (160/2)-2, 120, 24, GameAssets.labelMediumA);
				if(!Upgrades.canAfford()) {
					batch.drawSprite(360-100, (160/2)-2, 160, 64, GameAssets.menuButtonBottom);
				}
			} else if(Upgrades.isCurrentCounter()) {
				batch.drawSprite(360-100, (160/2)-2, 120, 24, GameAssets.labelMediumA);
				if(Upgrades.isCurrentAvailable())
					batch.drawSprite(drawX, 244, 108, 108, GameAssets.emblemLarge);
				
				if(Upgrades.isCurrentAvailable()||!Upgrades.canAfford())
					batch.drawSprite(360-100, (160 / 2) - 2, 160, 64, GameAssets.menuButtonBottom);
			}
			else if(Upgrades.isCurrentSlotOrFlag()) {
				if(Upgrades.isCurrentAvailable()) {
					batch.drawSprite(360-100, (160/2)-2, 120, 24, GameAssets.labelMediumB);
					if(Upgrades.isCurrentEquipped()) {
						batch.drawSprite(drawX, 244, 108, 108, GameAssets.emblemLarge);
						batch.drawSprite(360-100, (160 / 2) - 2, 160, 64, GameAssets.menuButtonBottom);
					}
				}
				else {
					batch.drawSprite(360-100, (160/2)-2, 120, 24, GameAssets.labelMediumA);
					if(!Upgrades.canAfford())
						batch.drawSprite(360-100, (160 / 2) - 2, 160, 64, GameAssets.menuButtonBottom);
				}
			}
			
			batch.drawSprite(360+100, (160/2)-2, 160, 64, GameAssets.menuButtonMiddle);
			batch.drawSprite(360+100, (160/2)-2, 120, 24, GameAssets.labelMediumC);
		}
		
		// Coins are right-aligned to x 700 and drawn in style 1 while the panel is open; the total
		// score appears at the left edge only then.
		NumberRenderer.drawIconNumber(700, 480 - 42, GameData.coins, 2, detailOpen ? 1 : 0);
		if(detailOpen) {
			NumberRenderer.drawLabeledNumber(20, 480 - 42, GameData.totalScore(), 0, 1);
		}

		// The transition is drawn last inside the batch so the fade covers everything else on the
		// screen.
		Transition.drawTransition(activity, 0.0F);

		batch.endBatch();

		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public void onDispose() {
	}
}
