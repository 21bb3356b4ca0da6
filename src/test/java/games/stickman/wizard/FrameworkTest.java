/*
 * Checks the framework rules the screens depend on: touches reach one frame and map to world
 * units, regions and animations pick the right coordinates and frames, a full batch is drawn early
 * and mirrored quads keep their corners, and rectangles own only their lower-left edges. The first
 * three tests start the app through host so that its assets and GL exist, while the rectangle test
 * needs neither.
 */
package games.stickman.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import games.framework.gl.Camera2D;
import games.framework.gl.SpriteBatcher;
import games.framework.input.Input;
import games.geometry.Collision;
import games.geometry.Point;
import games.geometry.Rect;
import games.platform.graphics.Animation;
import games.platform.graphics.Path;
import games.platform.graphics.TextureRegion;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;

/** The framework's rules that the screens rest on. */
public class FrameworkTest extends HostTest {

	@Test
	public void touchesReachTheScreenOnceInTheWorldsUnits() throws Exception {
		host.start(null);
		host.activity.onSurfaceChanged(host.gl, 1440, 960);
		Input input = host.activity.getInput();
		// Pixel (360, 720) on a 1440x960 surface gives x = 360/1440*720 = 180 and y = (1 -
		// 720/960)*480 = 120.
		host.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 360, 720, 0));
		input.update();
		assertEquals(1, input.getTouchEvents().size());
		Point point = new Point();
		point.set(input.getTouchEvents().get(0).x, input.getTouchEvents().get(0).y);
		new Camera2D(host.activity.glGraphics, 720, 480).touchToWorld(point);
		assertEquals(180, point.x, 0.01F);
		assertEquals(120, point.y, 0.01F);
		// A second update with no new touches leaves the list empty.
		input.update();
		assertTrue(input.getTouchEvents().isEmpty());
	}

	@Test
	public void regionsAnimationsAndPathsPickTheirFrames() throws Exception {
		host.start(null);
		TextureRegion a = GameAssets.backdropRegion;
		// The expected quarters hold for an 800x480 atlas: 200/800 = 0.25 and 600/800 = 0.75,
		// likewise 120/480 and 360/480.
		TextureRegion region = new TextureRegion(GameAssets.splashAtlas, 200, 120, 400, 240);
		assertEquals(0.25F, region.u1, 1e-6);
		assertEquals(0.75F, region.u2, 1e-6);
		assertEquals(0.25F, region.v1, 1e-6);
		assertEquals(0.75F, region.v2, 1e-6);
		Animation animation = new Animation(0.1F, a, region, a);
		// At 0.45 s with 0.1 s frames the index is 4; looping takes 4 % 3 = 1, which is region,
		// and non-looping clamps to 2, which is a.
		assertSame(region, animation.getKeyFrame(0.45F, Animation.ANIMATION_LOOPING));
		assertSame(a, animation.getKeyFrame(0.45F, Animation.ANIMATION_NONLOOPING));
		// At 0.05 s the frame is 0, and the offset of 2 moves it to frame 2, which is a.
		assertSame(a, animation.getFrame(0.05F, 2, Animation.ANIMATION_LOOPING));
		Path path = new Path(0.1F, false, a, region).addPoint(-10, 5).addPoint(20, 30);
		// Frame 5 clamps to the last index, 1, so the frame and the point both come from index 1;
		// at 0.05 s, index 0 gives the first point's y of 5.
		assertSame(region, path.getKeyFrame(0.5F));
		assertEquals(20, path.getPoint(0.5F).x, 0);
		assertEquals(5, path.getPoint(0.05F).y, 0);
	}

	@Test
	public void aFullBatchIsDrawnEarlyAndNegativeWidthsMirror() throws Exception {
		host.start(null);
		List<Integer> drawn = new ArrayList<>();
		List<Float> corners = new ArrayList<>();
		// A proxy GL that records each draw's index count and the x of the first two corners in
		// the vertex array it is given.
		host.activity.glGraphics.gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
			if (method.getName().equals("glDrawElements")) {
				drawn.add((Integer) args[1]);
			} else if (method.getName().equals("glVertexPointer")) {
				FloatBuffer vertices = ((FloatBuffer) args[3]).duplicate();
				corners.add(vertices.get(0));
				corners.add(vertices.get(4));
			}
			return null;
		});
		SpriteBatcher batcher = new SpriteBatcher(host.activity.glGraphics, 2);
		batcher.beginBatch(GameAssets.splashAtlas);
		batcher.drawSprite(100, 100, -40, 20, GameAssets.backdropRegion);
		batcher.drawSprite(100, 100, 40, 20, GameAssets.backdropRegion);
		// The third sprite finds the two-sprite batch full, so the first two are drawn with 12
		// indices before it is queued; endBatch then draws it with 6.
		batcher.drawSprite(100, 100, 40, 20, GameAssets.backdropRegion);
		batcher.endBatch();
		// The first quad, mirrored at width -40, runs from x 120 to 80, and the third sprite runs
		// from 80 to 120.
		assertEquals(List.of(12, 6), drawn);
		// The mirrored quad starts at its right edge.
		assertEquals(List.of(120F, 80F, 80F, 120F), corners);
	}

	@Test
	public void rectanglesHoldTheirLowerLeftEdgesOnly() {
		Rect left = new Rect(100, 70, 260, 100);
		Rect right = new Rect(360, 70, 260, 100);
		Point edge = new Point();
		edge.set(360, 70);
		// (360, 70) lies on left's right edge (100 + 260) and at right's lower-left corner, so
		// only right holds it.
		assertFalse(Collision.containsPoint(left, edge));
		assertTrue(Collision.containsPoint(right, edge));
		assertFalse(Collision.intersects(left, right));
		// Sharing the edge x = 360 is no overlap, but a 10-unit box at (359, 169) overlaps left's
		// top-right corner by one unit in each direction.
		assertTrue(Collision.intersects(left, new Rect(359, 169, 10, 10)));
	}
}
