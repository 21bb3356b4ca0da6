package games.stickman.wizard;

import games.geometry.Point;
import games.geometry.Rect;

/**
 * A spell of one element. States: 0 flying, 1 bursting, 2 ready in the pool.
 */
public class Projectile {
	static final float SPEED = 600.0F;
	// orbAnim's six frames of 0.05 s
	static final float BURST_TIME = 0.3F;

	final Point position = new Point();
	final Rect bounds = new Rect(0.0F, 0.0F, 64.0F, 24.0F);
	int state = 2;
	float stateTime;
	// The direction of flight, 1 right or -1 left
	int direction;
	int type;

	public void launch(float x, float y, int dir, int type) {
		position.set(x, y);
		direction = dir;
		this.type = type;
		setState(0);
		syncBounds();
	}

	public void update(float dt) {
		stateTime += dt;
		if (state == 0) {
			position.x += direction * SPEED * dt;
			syncBounds();
		} else if (state == 1 && stateTime >= BURST_TIME) {
			reset();
		}
	}

	public void homeTo(Monster monster) {
		position.x = monster.position.x;
		setState(1);
		syncBounds();
	}

	public void reset() {
		setState(2);
	}

	private void setState(int state) {
		this.state = state;
		this.stateTime = 0.0F;
	}

	private void syncBounds() {
		bounds.x = position.x - bounds.width / 2;
		bounds.y = position.y - bounds.height / 2;
	}
}
