package games.framework.gl;

import games.geometry.Point;

import javax.microedition.khronos.opengles.GL10;

/**
 * An orthographic world of frustumWidth x frustumHeight, y up, stretched over the whole surface.
 */
public class Camera2D {
	final GLGraphics glGraphics;
	final float frustumWidth;
	final float frustumHeight;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
	}

	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		gl.glViewport(0, 0, glGraphics.width, glGraphics.height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Turns a touch in surface pixels (origin top-left, y down) into world units (y up).
	 */
	public void touchToWorld(Point touch) {
		touch.x = touch.x / glGraphics.width * frustumWidth;
		touch.y = (1 - touch.y / glGraphics.height) * frustumHeight;
	}
}
