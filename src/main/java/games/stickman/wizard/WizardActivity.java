package games.stickman.wizard;

import android.content.Intent;
import android.os.Bundle;

import games.platform.android.GameActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The launcher: starts the game on the splash screen.
 */
public class WizardActivity extends GameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameData.activity = this;
		GameData.load(getFileIO());
		NumberRenderer.setBatch(renderer);
		PlayServicesHelper.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlayServicesHelper.connect();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlayServicesHelper.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		if (getCurrentScreen() == null) {
			GameAssets.loadSplash(this);
			setScreen(new SplashScreen(this));
		} else {
			// A new surface comes with a new GL context, which holds none of the old textures.
			GameAssets.disposeAtlases();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			GameAssets.disposeAll();
		}
	}
}
