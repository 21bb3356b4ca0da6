package games.stickman.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
}
