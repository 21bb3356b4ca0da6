package games.framework.gl;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL of the current surface and that surface's size in pixels, set by the activity.
 */
public class GLGraphics {
	public GL10 gl;
	public int width;
	public int height;

	public GL10 getGL() {
		return gl;
	}
}
