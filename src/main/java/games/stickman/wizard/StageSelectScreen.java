package games.stickman.wizard;

import games.framework.Game;
import games.geometry.Collision;
import games.geometry.Point;
import games.geometry.Rect;
import games.framework.gl.Camera2D;
import games.framework.gl.SpriteBatcher;
import games.framework.input.TouchEvent;
import games.framework.screen.GLScreen;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The player picks a rating from 1 to 5 and confirms. After that, any completed tap starts a
 * transition to Transition.nextScreen.
 */
public class StageSelectScreen extends GLScreen {

    SpriteBatcher renderer;

    Camera2D viewport;
    Point touchPoint;

    Rect[] ratingButtons;
    Rect confirmButton;
    Rect backButton;

    int selectedRating;
    boolean ratingOpen;
    boolean storePagePending;
    boolean wasPressed;

    public StageSelectScreen(Game game) {
        super(game);

        // Set up renderer and viewport
        renderer = activity.renderer;
        viewport = new Camera2D(glGraphics, 720.0f, 480.0f);
        touchPoint = new Point();

        ratingButtons = new Rect[5];
        for (int i = 0; i < 5; i++) {
            // Buttons are 64 wide on a 74 step, leaving 10-unit gaps. The last one (i=4) starts at
            // x=578.
            ratingButtons[i] = new Rect((74 * i) + 205.0f + 77.0f, 200.0f, 64.0f, 64.0f);
        }

        // Buttons
        confirmButton = new Rect(350.0f + 32.0f, 90.0f + 16.0f, 160.0f, 64.0f);
        backButton = new Rect(350.0f, 200.0f, 160.0f, 64.0f);

        // Defaults to level 1, so the first knob is drawn large before any choice.
        selectedRating = 1;
        ratingOpen = true;
        storePagePending = false;
        wasPressed = false;

        // Update GUI
        onEnter();

        // Set up the transition
        Transition.startFadeIn();
    }

    private void onEnter() {
    }

    private void onExit() {
    }

    @Override
    public void onResume() {
        onEnter();
    }

    @Override
    public void update(float deltaTime) {
        game.getInput().update();

        // Read the touch inputs
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

        // Update the data and check the state
        if (!Transition.updateTransition(deltaTime)) {
            // Set by confirming a rating of 4 or more. The store page opens once, on the first
            // update after the transition ends.
            if (storePagePending) {
                activity.openStorePage();
                storePagePending = false;
            }

            // Process events
            for (int i = 0; i < touchEvents.size(); i++) {
                TouchEvent event = touchEvents.get(i);
                touchPoint.set(event.x, event.y);
                viewport.touchToWorld(touchPoint);

                // A release only counts after a press
                if (event.type == TouchEvent.TOUCH_DOWN) {
                    // Track the pressed event
                    wasPressed = true;
                } else if (event.type == TouchEvent.TOUCH_UP && wasPressed) {
                    // Complete the event
                    wasPressed = false;

                    if (ratingOpen) {
                        for (int j = 0; j < 5; j++) {
                            // Check if a new level was selected
                            if (Collision.containsPoint(ratingButtons[j], touchPoint)) {
                                GameAssets.playSoundIfEnabled(GameAssets.crocSoundC);
                                selectedRating = j + 1;
                                // Leaves only the button loop. The confirm check still runs, but
                                // its rect does not overlap the level buttons.
                                break;
                            }
                        }

                        // Validate level selection with button
                        if (Collision.containsPoint(confirmButton, touchPoint)) {
                            GameAssets.playSoundIfEnabled(GameAssets.plinSoundA);

                            // A rating of 4 or more opens the store page on the next update
                            if (selectedRating >= 4) {
                                storePagePending = true;
                            }

                            // Ask for no more ratings
                            GameData.askForRating = false;
                            ratingOpen = false;
                            // The remaining events in this frame are handled with the picker
                            // closed, so a later release in the same frame can already start the
                            // transition.
                            continue;
                        }
                    } else {
                        GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                        // Any release anywhere starts the transition; no hit test is done once the
                        // picker is closed.
                        Transition.beginTransition(false, Transition.nextScreen);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        onExit();
    }

    @Override
    public void render(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        viewport.setViewportAndMatrices();

        //Draw background
        gl.glEnable(GL10.GL_TEXTURE_2D);

        //Begin drawing, enable blending
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        //Bind the atlas texture
        renderer.beginBatch(GameAssets.gameAtlas);

        // Background
        renderer.drawSprite(360f, 240f, 720f, 480f, GameAssets.edgeStrips[0]);

        // Main panels
        renderer.drawSprite(360f, 480f - 448f, 720f, 64f, GameAssets.panelHeaderBar);

        renderer.drawSprite(108f, 500f - 288f, 176f, 352f, GameAssets.sidePanelTall);
        renderer.drawSprite(362f, 399f, 664f, 128f, GameAssets.panelWideBase);

        if (ratingOpen) {
            // Select level
            renderer.drawSprite(362f, 428f, 600f, 32f, GameAssets.dividerUpper);

            // Level panel
            renderer.drawSprite(362f + 100f, 20f + 200f, 440f, 280f, GameAssets.pipMicroA);
            renderer.drawSprite(362f + 100f, 20f + 200f, 416f, 256f, GameAssets.tallStripRight);

            // Middle divider for the level panel
            renderer.drawSprite(462f, 88f + 220f, 368f, 32f, GameAssets.dividerMid);

            // Draw the level list
            for (int i = 0; i < 5; i++) {
                // Knobs 0 to selectedRating-1 are drawn large. A selection of 3 lights the first
                // three.
                renderer.drawSprite((74 * i) + 205f + 77f + 32f, 200f + 32f, 64f, 64f,
                        (selectedRating > i) ? GameAssets.toggleKnobLarge : GameAssets.toggleKnobSmall);
            }

            // Draw the confirm button
            renderer.drawSprite(462f, 8f + 130f, 160f, 64f, GameAssets.menuButtonTop);
            renderer.drawSprite(462f, 8f + 130f, 80f, 24f, GameAssets.tagSmall);
        } else {
            // Header after confirming
            renderer.drawSprite(362f, 428f, 600f, 32f, GameAssets.dividerLower);
        }

        // Draw the overlay transition if needed
        Transition.drawTransition(activity, 0.0f);

        // End drawing
        renderer.endBatch();

        // Disable blending and texturing
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    @Override
    public void onDispose() {
    }
}
