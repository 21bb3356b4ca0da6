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
 * Two views switched by LevelData.showWorlds: a 2x2 world grid when true, and a 5x3 stage grid for
 * LevelData.world when false. While dialogOpen is set, only the yes and no buttons react.
 */
public class MainMenuScreen extends GLScreen {

    SpriteBatcher renderer;

    Camera2D viewport;
    Point touchPoint;

    Rect[] difficultyButtons;
    Rect[] stageButtons;

    Rect backButton;
    Rect soundButton;
    Rect achievementsButton;
    Rect leaderboardButton;
    Rect signInButton;

    Rect yesButton;
    Rect noButton;

    boolean dialogOpen;
    boolean pendingSignIn;
    boolean pendingAchievements;
    boolean pendingLeaderboards;

    private void onSoundToggled() {
    }

    public MainMenuScreen(Game game) {
        super(game);

        // Set up renderer and viewport
        renderer = activity.renderer;
        // Everything on this screen uses a 720x480 world space; touches are converted into it
        // before any hit test.
        viewport = new Camera2D(glGraphics, 720.0f, 480.0f);
        touchPoint = new Point();

        // Set up the difficulty buttons
        difficultyButtons = new Rect[4];
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                // Rects take a lower-left corner plus size, and rows go downward. Index i*2+j = 3
                // (i=1, j=1) sits at x=375, y=105.
                difficultyButtons[i * 2 + j] = new Rect(153.0f + 222 * j, 255.0f - 150 * i,
                        192.0f, 120.0f);
            }
        }

        // Set up the stage select buttons
        stageButtons = new Rect[15];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                // Stage index is row*5+column. Stage 7 (i=1, j=2) sits at x=294, y=190; the top
                // row starts at y=290.
                stageButtons[i * 5 + j] = new Rect(30.0f + 132 * j, 290.0f - 100 * i,
                        132.0f, 100.0f);
            }
        }

        // Buttons at the top and bottom of the screen
        backButton = new Rect(0.0f, 384.0f, 160.0f, 96.0f);
        // The four bottom buttons tile edge to edge from x=168 to 552. render draws their icons at
        // each centre (216, 312, 408, 504).
        soundButton = new Rect(168.0f, 0.0f, 96.0f, 88.0f);
        achievementsButton = new Rect(264.0f, 0.0f, 96.0f, 88.0f);
        leaderboardButton = new Rect(360.0f, 0.0f, 96.0f, 88.0f);
        signInButton = new Rect(456.0f, 0.0f, 96.0f, 88.0f);

        // Dialog buttons
        yesButton = new Rect(144.0f, 116.0f, 216.0f, 104.0f);
        noButton = new Rect(360.0f, 116.0f, 216.0f, 104.0f);

        dialogOpen = false;
        pendingSignIn = false;
        pendingAchievements = false;
        pendingLeaderboards = false;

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
        PlayServicesHelper.update(deltaTime);
        // Touches are handled only after the transition finishes. Events fetched during a
        // transition are not processed.
        if (!Transition.updateTransition(deltaTime)) {
            // pendingSignIn is acted on one update after it is set, and that update handles no
            // touches.
            if (pendingSignIn) {
                PlayServicesHelper.beginSignIn();
                pendingSignIn = false;
                return;
            }

            // Open the requested Play Games screens
            if (pendingAchievements) {
                pendingAchievements = false;
                PlayServicesHelper.showAchievements();
            }

            if (pendingLeaderboards) {
                pendingLeaderboards = false;
                PlayServicesHelper.showLeaderboards();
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
                        if (Collision.containsPoint(soundButton, touchPoint)) {
                            // No break after the sound toggle. The grid and back checks below
                            // still run, but none of their rects overlap this bottom row.
                            GameData.sfxOn = !GameData.sfxOn;
                            onSoundToggled();
                            GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                        } else {
                            if (Collision.containsPoint(achievementsButton, touchPoint)) {
                                GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                                // Without usable games services, the yes/no dialog opens instead.
                                if (PlayServicesHelper.canUseGames()) {
                                    pendingAchievements = true;
                                } else {
                                    dialogOpen = true;
                                }
                                break;
                            }

                            if (Collision.containsPoint(leaderboardButton, touchPoint)) {
                                GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                                if (PlayServicesHelper.canUseGames()) {
                                    pendingLeaderboards = true;
                                } else {
                                    dialogOpen = true;
                                }
                                break;
                            }

                            if (Collision.containsPoint(signInButton, touchPoint)) {
                                GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                                // When sign-in is possible, this acts like the dialog's yes: auto
                                // sign-in on, save, then pendingSignIn. Otherwise it saves with auto
                                // sign-in off, disconnects and falls through to the grid checks.
                                if (PlayServicesHelper.canSignIn()) {
                                    GameData.paused = false;
                                    GameData.autoSignIn = true;
                                    GameData.save(game.getFileIO());
                                    pendingSignIn = true;
                                    break;
                                }
                                GameData.paused = false;
                                GameData.autoSignIn = false;
                                GameData.save(game.getFileIO());
                                PlayServicesHelper.disconnect();
                            }
                        }

                        // Check where you are
                        if (LevelData.showWorlds) {
                            // Difficulty buttons
                            for (int j = 0; j < 4; j++) {
                                if (Collision.containsPoint(difficultyButtons[j], touchPoint)) {
                                    // Only enabled buttons can be selected
                                    if (GameData.isEnabled(j)) {
                                        GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                                        LevelData.world = j;
                                        LevelData.showWorlds = false;
                                        return;
                                    }
                                    GameAssets.playSoundIfEnabled(GameAssets.errorSound);
                                    return;
                                }
                            }

                            // Back button
                            if (Collision.containsPoint(backButton, touchPoint)) {
                                GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                                // Leaving the world grid starts a transition. Leaving the stage
                                // grid only flips LevelData.showWorlds back, with no transition.
                                Transition.beginTransition(false, 0);
                                break;
                            }
                        } else {
                            // Stage select
                            for (int j = 0; j < 15; j++) {
                                if (Collision.containsPoint(stageButtons[j], touchPoint)) {
                                    // Only enabled buttons can be selected
                                    if (GameData.isLevelUnlocked(j)) {
                                        GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                                        LevelData.level = j;
                                        Transition.beginTransition(false, 2);
                                        return;
                                    }
                                    GameAssets.playSoundIfEnabled(GameAssets.errorSound);
                                    return;
                                }
                            }

                            // Back button
                            if (Collision.containsPoint(backButton, touchPoint)) {
                                GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                                LevelData.showWorlds = true;
                                break;
                            }
                        }
                    } else {
                        // Dialogue mode, only allow yes or no
                        if (Collision.containsPoint(yesButton, touchPoint)) {
                            // Yes and no differ only in autoSignIn and in yes queuing pendingSignIn.
                            // Both close the dialog and save.
                            GameAssets.playSoundIfEnabled(GameAssets.keyPressedSound);
                            dialogOpen = false;
                            GameData.paused = false;
                            GameData.autoSignIn = true;
                            GameData.save(game.getFileIO());
                            pendingSignIn = true;
                            break;
                        }
                        if (Collision.containsPoint(noButton, touchPoint)) {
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
        // Standard alpha blending so atlas sprites with transparency draw over the background.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        //Bind the atlas texture
        renderer.beginBatch(GameAssets.gameAtlas);

        // Background
        renderer.drawSprite(360f, 240f, 720f, 480f, GameAssets.pipTinyA);

        // Back button
        renderer.drawSprite(76f, 438f, 72f, 48f, GameAssets.scrollKnob);

        // For the bottom buttons
        // - The sound toggle
        renderer.drawSprite(216f, 40f, 48f, 48f, GameData.sfxOn ? GameAssets.rankIconA : GameAssets.rankIconB);
        // - The second one
        renderer.drawSprite(312f, 40f, 48f, 48f, GameAssets.rankIconC);
        // - The third one
        renderer.drawSprite(408f, 40f, 48f, 48f, GameAssets.rankIconD);
        // - The sign-in button
        renderer.drawSprite(504f, 40f, 48f, 48f, PlayServicesHelper.canSignIn() ? GameAssets.rankIconE : GameAssets.rankIconF);

        // Check which views we should show
        if (LevelData.showWorlds) {
            // Show the difficulty buttons
            renderer.drawSprite(360f, 438f, 336f, 40f, GameAssets.pipTinyB);

            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 2; j++) {
                    int level = i * 2 + j;

                    // Check if the level is enabled
                    if (GameData.isEnabled(level)) {
                        // The offsets +96 and +60 turn the button Rect's lower-left corner into
                        // the sprite centre, half of 192x120.
                        renderer.drawSprite(153f + 222 * j + 96, 255f - 150 * i + 60, 192f, 120f, GameAssets.stoneFrame);
                        renderer.drawSprite(153f + 222 * j + 96, 322f - 150 * i + 12, 128f, 24f, GameAssets.tileStripsShort[level]);
                        NumberRenderer.drawNumberWithIcon(153 + 222 * j + 96, 280 - 150 * i + 12, GameData.levelTotal(level), 45, 1, 0);
                    } else {
                        renderer.drawSprite(153f + 222 * j + 96, 255f - 150 * i + 60, 192f, 120f, GameAssets.stoneFrameAlt);
                    }
                }
            }
        } else {
            // World title
            renderer.drawSprite(360f, 438f, 216f, 40f, GameAssets.tileStripsTall[LevelData.world]);

            // Show the levels buttons
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 5; j++) {
                    int level = i * 5 + j;
                    renderer.drawSprite(40f + 132 * j + 56f, 300f - 100 * i + 40f, 112f, 80f, GameAssets.sideIconLarge);

                    // Check if the level is enabled
                    if (GameData.isLevelUnlocked(level)) {
                        NumberRenderer.drawMediumNumber(40 + 132 * j + 56, 340 - 100 * i + 12, level + 1, 1, 0);

                        // Draw the rating
                        for (int k = 0; k < 3; k++) {
                            // Box k is filled when the stage score is above k. A score of 2 fills
                            // two of the three boxes.
                            renderer.drawSprite(132 * j + 68f + 20f * k + 8f, 314f - 100 * i + 8f, 16f, 16f,
                                    GameData.levelScores[LevelData.world][level] > k ? GameAssets.checkboxA : GameAssets.checkboxB);
                        }
                    } else {
                        NumberRenderer.drawSmallNumber(40 + 132 * j + 10, 300 - 100 * i + 80 - 10 - 8, level + 1, 0, 0);
                        renderer.drawSprite(40f + 132 * j + 56f, 300f - 100 * i + 40f, 32f, 40f, GameAssets.sideIconSmall);
                    }
                }
            }
        }

        // Check to see if a dialogue is open and render all overlays if needed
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
        }

        // Draw the overlay transition if needed
        Transition.drawTransition(activity, 0.0f);

        // End drawing
        renderer.endBatch();

        // Disable blending and texturing
        gl.glDisable(GL10.GL_BLEND);
        // Turns off the texturing and blending enabled at the start of render.
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    @Override
    public void onDispose() {
    }
}
