/*
 * onCreate sets up the GL view, input, file and audio helpers and a batcher of up to 1000 sprites,
 * and the activity then serves as the view's renderer. The surface callbacks record the GL and its
 * size in glGraphics, and each frame measures the seconds elapsed and runs the current screen's
 * update and then its render. Frame work and the screen's resume and pause all lock on the
 * activity, so they never run on the screen at the same time. A screen must be set before the
 * first frame is drawn, because onDrawFrame does not check for null.
 */
package games.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;

import games.framework.Game;
import games.framework.gl.GLGraphics;
import games.framework.gl.SpriteBatcher;
import games.framework.input.Input;
import games.framework.screen.GLScreen;
import games.platform.Audio;
import games.platform.FileIO;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hosts a game on a GL surface: each frame runs the current screen's update and then its render,
 * with the seconds since the last frame, and the activity's pause and resume reach the screen.
 */
public abstract class GameActivity extends Activity implements Game, GLSurfaceView.Renderer {
	public final GLGraphics glGraphics = new GLGraphics();
	/** The batcher that every screen draws with. */
	public SpriteBatcher renderer;
	public boolean ready;
	GLSurfaceView glView;
	Input input;
	FileIO fileIO;
	Audio audio;
	GLScreen screen;
	long lastFrameTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);
		input = new Input(glView);
		fileIO = new FileIO(this);
		audio = new Audio(this);
		renderer = new SpriteBatcher(glGraphics, 1000);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.gl = gl;
		// Starting the clock here keeps the first frame's delta from spanning the time before the
		// surface existed.
		lastFrameTime = SystemClock.uptimeMillis();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		glGraphics.width = width;
		glGraphics.height = height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		// Milliseconds become seconds: frames 16 ms apart give 0.016.
		float deltaTime = (now - lastFrameTime) / 1000.0f;
		lastFrameTime = now;
		synchronized (this) {
			screen.update(deltaTime);
			screen.render(deltaTime);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// GLSurfaceView needs these calls to resume and pause its rendering thread together with
		// the activity.
		glView.onResume();
		synchronized (this) {
			if (screen != null) {
				screen.onResume();
			}
		}
	}

	@Override
	protected void onPause() {
		synchronized (this) {
			if (screen != null) {
				screen.onPause();
			}
		}
		glView.onPause();
		super.onPause();
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(GLScreen screen) {
		// The outgoing screen is paused and then disposed before the new one resumes; on the first
		// call there is no outgoing screen.
		if (this.screen != null) {
			this.screen.onPause();
			this.screen.onDispose();
		}
		screen.onResume();
		this.screen = screen;
	}

	public GLScreen getCurrentScreen() {
		return screen;
	}

	/**
	 * Opens this app's page in the store.
	 */
	public void openStorePage() {
		// Builds a market-scheme link from this app's package name.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}
}
