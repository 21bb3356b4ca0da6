package games.stickman.wizard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import games.platform.android.HeadlessGL;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game under Robolectric and plays the host's part: the GL surface, the frame clock
 * and touches. Run a script with: mvn -q test -Dtest=Play -Dscript=play.txt [-Dsave=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	ActivityController<WizardActivity> controller;
	WizardActivity activity;
	View view;
	final GL10 gl = HeadlessGL.create();

	void start(String saveFile) throws Exception {
		ShadowLog.stream = System.out;
		// An hour of media, no preparation delay: a looping sound never reaches its end, where
		// Robolectric's shadow schedules the next end twice, doubling the looper's queue each loop.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		controller = Robolectric.buildActivity(WizardActivity.class);
		if (saveFile != null) {
			Files.copy(Paths.get(saveFile), saveFile().toPath());
		}
		activity = controller.setup().get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, 720, 480);
		activity.onDrawFrame(gl);
	}

	File saveFile() {
		return new File(controller.get().getFilesDir(), ".save");
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(1_000_000_000L / 60));
			activity.onDrawFrame(gl);
		}
	}

	/** A touch on the view in surface pixels, origin top-left, then one frame. */
	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		frames(1);
	}

	String screen() {
		return activity.getCurrentScreen().getClass().getSimpleName();
	}

	@Test
	public void play() throws Exception {
		start(System.getProperty("save"));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String[] word = line.trim().split("\\s+");
			switch (word[0]) {
				case "frames":
					frames(Integer.parseInt(word[1]));
					break;
				case "down":
				case "drag":
				case "up":
					int action = word[0].equals("down") ? MotionEvent.ACTION_DOWN : word[0].equals("up") ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
					touch(action, Float.parseFloat(word[1]), Float.parseFloat(word[2]));
					break;
				case "pause":
					controller.pause();
					break;
				case "resume":
					controller.resume();
					break;
				case "save":
					System.out.print(saveFile().exists() ? new String(Files.readAllBytes(saveFile().toPath())) : "(no save yet)\n");
					break;
				default:
					continue;
			}
			System.out.println(line.trim() + " -> " + screen());
		}
	}
}
