/*
 * Checks start-up and GL surface handling: launching shows the splash with its 800-wide atlas, and
 * 90 frames later the mode select screen with the 2048-wide game atlas and sounds loaded. A new
 * surface reloads both atlases, and finishing then pausing deletes their textures and releases the
 * fire sounds.
 */
package games.stickman.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;

public class StartTest extends HostTest {

	@Test
	public void launcherRunsPastTheSplashWithEverythingLoaded() throws Exception {
		host.start(null);
		assertEquals("SplashScreen", screen());
		assertEquals(800, GameAssets.splashAtlas.width);
		host.frames(90);
		assertEquals("ModeSelectScreen", screen());
		assertEquals(2048, GameAssets.gameAtlas.width);
		assertNotNull(GameAssets.ambianceMusic);
		assertNotNull(GameAssets.fireSoundsAlt[2]);
	}

	@Test
	public void aNewSurfaceLoadsTheAtlasesAgainAndFinishingFreesThem() throws Exception {
		startGame();
		List<String> calls = new ArrayList<>();
		// Every GL call is recorded by name and answers null, so counting glGenTextures and
		// glDeleteTextures shows textures made and freed.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
			calls.add(method.getName());
			return null;
		});
		host.activity.onSurfaceCreated(gl, null);
		assertEquals("ModeSelectScreen", screen());
		assertEquals(2, calls.stream().filter("glGenTextures"::equals).count());
		host.activity.finish();
		host.controller.pause();
		assertEquals(2, calls.stream().filter("glDeleteTextures"::equals).count());
		assertNull(GameAssets.fireSounds);
	}
}
