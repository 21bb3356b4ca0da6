package games.framework.screen;

import games.framework.Game;
import games.framework.gl.GLGraphics;
import games.platform.android.GameActivity;

/**
 * One screen of the game. Each frame runs update then render; setScreen pauses and disposes the
 * old screen and resumes the new one.
 */
public abstract class GLScreen {
	protected final Game game;
	protected final GameActivity activity;
	protected final GLGraphics glGraphics;

	public GLScreen(Game game) {
		this.game = game;
		this.activity = (GameActivity) game;
		this.glGraphics = activity.glGraphics;
	}

	public abstract void update(float deltaTime);

	public abstract void render(float deltaTime);

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onDispose();
}
