package games.stickman.wizard;

import games.geometry.Rect;

/**
 * A monster of one element (0..2). States: 0 standing or stunned, 1 walking, 2 attacking,
 * 3 defeated, 4 held in the pool.
 */
public class Monster extends Fighter {
	static final float WALK_SPEED = 60.0F;
	static final float REACH = 80.0F;
	// The weapon lands at BLOW_TIME, when its path reaches the last frame; the attack ends at
	// ATTACK_TIME.
	static final float BLOW_TIME = 0.1F;
	static final float ATTACK_TIME = 0.6F;
	static final float STAGGER_DISTANCE = 40.0F;
	static final float DEATH_TIME = 1.0F;
	static final float BAR_ABOVE = 100.0F;

	final Rect bounds = new Rect(0.0F, 0.0F, 56.0F, 112.0F);
	Hero target;
	int type;
	int healthPips;
	int bounty;
	int markerFrame;
	boolean retreating;
	float barY;
	float restTime;

	public Monster() {
		reset();
	}

	public void reset() {
		setState(4);
		retreating = false;
	}

	/**
	 * Takes this held monster to (x, y) facing the player. Its element is one of the first
	 * LevelData.tier + 1; its health and reward grow with the tier and LevelData.points.
	 */
	public Monster spawn(float x, float y, Hero player) {
		target = player;
		position.set(x, y);
		facing = x < player.position.x ? 1 : -1;
		type = GameData.random.nextInt(LevelData.tier + 1);
		health = healthPips = 1 + LevelData.points / 2;
		bounty = (LevelData.tier + 1) * (LevelData.points + 2);
		animOffset = GameData.random.nextInt(4);
		retreating = false;
		setState(1);
		syncPosition();
		return this;
	}

	@Override
	void syncPosition() {
		super.syncPosition();
		bounds.x = position.x - bounds.width / 2;
		bounds.y = posY;
		barY = position.y + BAR_ABOVE;
	}

	public void update(float dt) {
		stateTime += dt;
		switch (state) {
			case 0:
				if (stateTime >= restTime) {
					setState(1);
				}
				break;
			case 1: {
				float distance = (target.position.x - position.x) * facing;
				if (distance >= 0.0F && distance <= REACH) {
					setState(2);
				} else {
					position.x += facing * WALK_SPEED * dt;
					syncPosition();
				}
				break;
			}
			case 2:
				if (actionStage == 0 && stateTime >= BLOW_TIME) {
					actionStage = 1;
				} else if (stateTime >= ATTACK_TIME) {
					setState(1);
				}
				break;
			case 3:
				if (stateTime >= DEATH_TIME) {
					reset();
				}
				break;
		}
	}

	public void halt() {
		if (state == 1) {
			stun(0);
		}
	}

	public void stun(int ms) {
		setState(0);
		restTime = ms / 1000.0F;
	}

	public void stagger() {
		position.x -= facing * STAGGER_DISTANCE;
		syncPosition();
	}

	public void resist() {
		retreating = true;
		markerFrame = type;
	}

	/**
	 * Takes the spell's damage, 1 more per upgrade of its element; true when this kills.
	 */
	public boolean hit(Projectile spell) {
		health -= GameData.upgradeLevels[spell.type] + 1;
		if (health > 0) {
			return false;
		}
		health = 0;
		setState(3);
		return true;
	}

	public int reward() {
		return bounty;
	}

	public void despawn() {
		reset();
	}

	public boolean hasHealthBar() {
		return isActive();
	}
}
