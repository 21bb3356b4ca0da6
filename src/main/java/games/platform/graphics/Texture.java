/*
 * Loads a PNG asset into a GL texture with nearest filtering and records its size in pixels, which
 * TextureRegion uses for its coordinates. The constructor loads at once, so glGraphics must
 * already hold the current GL. reload generates a fresh texture id each time, which is why it can
 * fill a new GL context.
 */
package games.platform.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import games.platform.android.GameActivity;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A PNG from the app's assets in a GL texture; reload puts it into a new GL context.
 */
public class Texture {
	final GameActivity activity;
	final String fileName;
	int textureId;
	public int width;
	public int height;

	public Texture(GameActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
		reload();
	}

	public void reload() {
		GL10 gl = activity.glGraphics.getGL();
		int[] ids = new int[1];
		// A new name is generated on every call, since ids from an earlier context mean nothing in
		// the current one.
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		try (InputStream in = activity.getAssets().open(fileName)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// Binding before texImage2D makes the upload and the filter settings apply to this
			// texture.
			bind();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			// Unbinding afterwards leaves no texture bound for later GL calls.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// The pixels now live in GL, so the bitmap's memory is released; width and height are
			// read before that.
			bitmap.recycle();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		}
	}

	public void bind() {
		activity.glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	public void dispose() {
		GL10 gl = activity.glGraphics.getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glDeleteTextures(1, new int[] {textureId}, 0);
	}
}
