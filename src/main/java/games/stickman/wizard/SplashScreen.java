/*
 * Shows a full-screen splash image, loads all game assets, then moves to ModeSelectScreen. The
 * first update only sets fadeReady, so one frame is rendered before the second update calls
 * GameAssets.loadAll. After that, the next screen is set once more than one second has passed in
 * total.
 */
package games.stickman.wizard;

import games.framework.Game;
import games.framework.screen.GLScreen;
import games.framework.gl.SpriteBatcher;
import games.framework.gl.Camera2D;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen extends GLScreen {
	boolean firstFrame, fadeReady;
	SpriteBatcher batch;
	Camera2D viewport;
	float elapsed;

	public SplashScreen(Game game) {
		super(game);
		firstFrame = true;
		fadeReady = false;
		batch = new SpriteBatcher(glGraphics, 5);
		viewport = new Camera2D(glGraphics, 720.0F, 480.0F);
		elapsed = 0.0F;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void update(float deltaTime) {
		game.getInput().getTouchEvents();
		game.getInput().update();
		elapsed += deltaTime;
		if(firstFrame) {
			firstFrame = false;
			fadeReady = true;
		}
		else if(fadeReady) {
			GameAssets.loadAll(activity);
			fadeReady = false;
		}
		else if(elapsed > 1.0F) {
			game.setScreen(new ModeSelectScreen(game));
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void render(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		viewport.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		batch.beginBatch(GameAssets.splashAtlas);
		batch.drawSprite(360.0F, 240.0F, 720.0F, 480.0F, GameAssets.backdropRegion);
		batch.endBatch();
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public void onDispose() {
	}
}
