package games.stickman.wizard;

import games.geometry.Point;

/**
 * What the hero and the monsters share: a place on the ground, a facing and a state clock.
 */
abstract class Fighter {
	// position.y is the body's height above the ground; the feet are this far below it.
	static final float FEET_BELOW = 48.0F;

	final Point position = new Point();
	// The feet's y, from which the sprites are drawn
	float posY;
	// Facing, 1 right or -1 left; drawing mirrors the sprites by it
	int facing = 1;
	int state;
	float stateTime;
	// 1 at the moment of the cast or blow, 2 once the round has resolved it
	int actionStage;
	int animOffset;
	int health;

	void setState(int state) {
		this.state = state;
		this.stateTime = 0.0F;
		this.actionStage = 0;
	}

	void syncPosition() {
		posY = position.y - FEET_BELOW;
	}

	boolean isActive() {
		return state != 3 && state != 4;
	}
}
