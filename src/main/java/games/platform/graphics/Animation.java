package games.platform.graphics;

/**
 * Key frames shown for frameDuration seconds each, looping (mode 0) or once, holding the last
 * frame (mode 1).
 */
public class Animation {
	public static final int ANIMATION_LOOPING = 0;
	public static final int ANIMATION_NONLOOPING = 1;

	final TextureRegion[] keyFrames;
	final float frameDuration;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime, int mode) {
		return getFrame(stateTime, 0, mode);
	}

	/**
	 * As getKeyFrame, started frameOffset frames ahead, so that sprites sharing the animation are
	 * not in step.
	 */
	public TextureRegion getFrame(float stateTime, int frameOffset, int mode) {
		return keyFrames[frameIndex(stateTime, frameOffset, mode)];
	}

	int frameIndex(float stateTime, int frameOffset, int mode) {
		int frame = (int) (stateTime / frameDuration) + frameOffset;
		return mode == ANIMATION_LOOPING ? frame % keyFrames.length : Math.min(frame, keyFrames.length - 1);
	}
}
