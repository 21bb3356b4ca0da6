package games.framework.gl;

import games.geometry.Point;
import games.platform.graphics.Path;
import games.platform.graphics.Texture;
import games.platform.graphics.TextureRegion;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects textured quads of one texture into a vertex array and draws them together; a batch
 * that fills up is drawn early and goes on.
 */
public class SpriteBatcher {
	final GLGraphics glGraphics;
	final int maxSprites;
	// x, y, u, v for each of a quad's four corners
	final float[] vertices;
	final FloatBuffer vertexBuffer;
	final ShortBuffer indexBuffer;
	int numSprites;
	int bufferIndex;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		this.maxSprites = maxSprites;
		vertices = new float[maxSprites * 16];
		vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		indexBuffer = ByteBuffer.allocateDirect(maxSprites * 12).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int i = 0; i < maxSprites; i++) {
			short j = (short) (i * 4);
			indexBuffer.put(new short[] {j, (short) (j + 1), (short) (j + 2), (short) (j + 2), (short) (j + 3), j});
		}
		indexBuffer.flip();
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		if (numSprites == 0) {
			return;
		}
		GL10 gl = glGraphics.getGL();
		vertexBuffer.clear();
		vertexBuffer.put(vertices, 0, bufferIndex);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertexBuffer.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertexBuffer);
		vertexBuffer.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertexBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		numSprites = 0;
		bufferIndex = 0;
	}

	/**
	 * Draws the region centred on x, y; a negative width or height mirrors it.
	 */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		if (numSprites == maxSprites) {
			endBatch();
		}
		float x1 = x - width / 2;
		float y1 = y - height / 2;
		float x2 = x1 + width;
		float y2 = y1 + height;
		put(x1, y1, region.u1, region.v2);
		put(x2, y1, region.u2, region.v2);
		put(x2, y2, region.u2, region.v1);
		put(x1, y2, region.u1, region.v1);
		numSprites++;
	}

	/**
	 * Draws the path's frame for this time at its point, both mirrored in x when mirror is -1; the
	 * frame keeps its size in atlas pixels.
	 */
	public void drawSprite(float x, float y, float mirror, float time, Path path) {
		TextureRegion frame = path.getKeyFrame(time);
		Point point = path.getPoint(time);
		drawSprite(x + mirror * point.x, y + point.y, mirror * frame.width, frame.height, frame);
	}

	private void put(float x, float y, float u, float v) {
		vertices[bufferIndex++] = x;
		vertices[bufferIndex++] = y;
		vertices[bufferIndex++] = u;
		vertices[bufferIndex++] = v;
	}
}
