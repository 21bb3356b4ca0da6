package games.platform.graphics;

import games.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * An animation whose frame i is drawn at point i, added in order by addPoint, relative to where
 * the path is drawn.
 */
public class Path extends Animation {
	final boolean looping;
	final List<Point> points = new ArrayList<>();

	public Path(float frameDuration, boolean looping, TextureRegion... keyFrames) {
		super(frameDuration, keyFrames);
		this.looping = looping;
	}

	public Path addPoint(float x, float y) {
		Point point = new Point();
		point.set(x, y);
		points.add(point);
		return this;
	}

	public TextureRegion getKeyFrame(float stateTime) {
		return keyFrames[frameIndex(stateTime)];
	}

	public Point getPoint(float stateTime) {
		return points.get(frameIndex(stateTime));
	}

	private int frameIndex(float stateTime) {
		return frameIndex(stateTime, 0, looping ? ANIMATION_LOOPING : ANIMATION_NONLOOPING);
	}
}
