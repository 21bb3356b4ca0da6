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
 * Mode choice. The left button starts free play. The right button clears randomMode and sets
 * LevelData.showWorlds, so the world grid shows first.
 */
public class ModeSelectScreen extends GLScreen {

    SpriteBatcher renderer;

    Camera2D viewport;
    Point touchPoint;

    Rect leftButton;
    Rect rightButton;

    Rect dialogYesButton;
    Rect dialogNoButton;

    boolean dialogOpen;
    boolean pendingSignIn;

    public ModeSelectScreen(Game game) {
        super(game);

        // Set up renderer and viewport
        renderer = activity.renderer;
        viewport = new Camera2D(glGraphics, 720.0f, 480.0f);
        touchPoint = new Point();

        // Main buttons
        leftButton = new Rect(100.0f, 70.0f, 260.0f, 100.0f);
        // The two main buttons share the edge at x=360, so every point between x=100 and 620 in
        // that strip hits exactly one of them.
        rightButton = new Rect(360.0f, 70.0f, 260.0f, 100.0f);

        // Dialog buttons
        dialogYesButton = new Rect(160.0f, 114.0f, 200.0f, 96.0f);
        dialogNoButton = new Rect(360.0f, 114.0f, 200.0f, 96.0f);

        dialogOpen = false;
        pendingSignIn = false;

        Analytics.onStop();

        activity.ready = true;

        // Update GUI
        onEnter();

        // Only on the first run
        if (GameData.autoSignIn && GameData.firstRun) {
            PlayServicesHelper.beginSignIn();
        }

        // Set up the transition
        Transition.startFadeIn();
        GameData.firstRun = false;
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
        PlayServicesHelper.update(deltaTime);
        // Touches wait for the transition to end. pendingSignIn is handled on the following
        // update, and that update processes no touches.
        if (!Transition.updateTransition(deltaTime)) {
            if (pendingSignIn) {
                PlayServicesHelper.beginSignIn();
                pendingSignIn = false;
                return;
            }

            // Process events
            for (int i = 0; i < touchEvents.size(); i++) {
                TouchEvent event = touchEvents.get(i);
                touchPoint.set(event.x, event.y);
                viewport.touchToWorld(touchPoint);

                // Only process touch-up events
                if (event.type == TouchEvent.TOUCH_UP) {
                    // Check if any dialogs are open
                    if (!dialogOpen) {
                        // Check if a button was pressed
                        if (Collision.containsPoint(leftButton, touchPoint)) {
                            GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                            LevelData.randomMode = true;
                            Transition.beginTransition(false, 2);
                            break;
                        }

                        if (Collision.containsPoint(rightButton, touchPoint)) {
                            GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                            LevelData.randomMode = false;
                            LevelData.showWorlds = true;
                            Transition.beginTransition(false, 1);
                            break;
                        }
                    } else {
                        // Dialogue mode, only allow yes or no
                        if (Collision.containsPoint(dialogYesButton, touchPoint)) {
                            GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                            dialogOpen = false;
                            GameData.paused = false;
                            GameData.autoSignIn = true;
                            GameData.save(game.getFileIO());
                            pendingSignIn = true;
                            break;
                        }
                        if (Collision.containsPoint(dialogNoButton, touchPoint)) {
                            GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                            dialogOpen = false;
                            GameData.paused = false;
                            GameData.autoSignIn = false;
                            GameData.save(game.getFileIO());
                            break;
                        }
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
        renderer.drawSprite(360f, 240f, 720f, 480f, GameAssets.ribbonEdgeRight);

        // Main panel
        renderer.drawSprite(360f, 240f + 88f, 400f, 232f, GameAssets.panelNarrow);

        // Sign-in state
        renderer.drawSprite(632f, 12f, 176f, 24f, GameAssets.labelRowFrames[PlayServicesHelper.signInState]);

        // Draw the overlays if required
        if (dialogOpen) {
            // Fade out the rest of the screen
            renderer.drawSprite(360f, 240f, 720f, 480f, GameAssets.digitGlyphs[4]);

            // Draw the main 'dialog' panel, with the light border
            renderer.drawSprite(360f, 240f, 480f, 352f, GameAssets.pipMicroA);
            renderer.drawSprite(360f, 240f, 440f, 312f, GameAssets.tallStripRight);

            // Dialog text
            renderer.drawSprite(360f, 240f + 44f, 360f, 128f, GameAssets.infoPanelLarge);

            // Yes and no buttons
            renderer.drawSprite(265f, 146f, 160f, 64f, GameAssets.menuButtonTop);
            renderer.drawSprite(265f, 146f, 112f, 24f, GameAssets.labelShortTop);
            renderer.drawSprite(455f, 146f, 160f, 64f, GameAssets.menuButtonMiddle);
            renderer.drawSprite(455f, 146f, 112f, 24f, GameAssets.labelShortBottom);
        } else {
            // Main options
            renderer.drawSprite(250f, 198f - 76f, 160f, 64f, GameAssets.buttonSmallA);
            // The base sprite is drawn first, then the label on top at the same spot; swapping the
            // order would hide the label.
            renderer.drawSprite(250f, 198f - 76f, 160f, 64f, GameAssets.buttonSmallB);

            renderer.drawSprite(470f, 198f - 76f, 160f, 64f, GameAssets.buttonSmallA);
            renderer.drawSprite(470f, 198f - 76f, 160f, 64f, GameAssets.buttonSmallC);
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
