package games.stickman.wizard;

/**
 * The wizard. States: 0 idle, 1 walking, 2 casting, 3 dead, 4 knocked back.
 */
public class Hero extends Fighter {
	static final float WALK_SPEED = 160.0F;
	static final float KNOCK_SPEED = 120.0F;
	// The spell leaves at this point of the cast, which ends at CAST_TIME.
	static final float CAST_MOMENT = 0.07F;
	static final float CAST_TIME = 0.2F;

	int mana;
	int spellType;
	float velocity;
	float stunTime;

	public void spawnAt(float x, float y) {
		position.set(x, y);
		health = (GameData.rank + 1) * 2;
		mana = (GameData.stage + 1) * 15;
		facing = 1;
		idle();
		syncPosition();
	}

	public void setDirection(int dir) {
		facing = dir;
		velocity = dir * WALK_SPEED;
	}

	public void walk() {
		setState(1);
	}

	public void idle() {
		setState(0);
	}

	/**
	 * Starts a cast of the given element when the hero is active and has the mana, which it
	 * spends.
	 */
	public boolean startCast(int type) {
		int cost = GameData.upgradeLevels[type] + 1;
		if (!isActive() || mana < cost) {
			return false;
		}
		mana -= cost;
		spellType = type;
		setState(2);
		return true;
	}

	public void update(float dt) {
		stateTime += dt;
		switch (state) {
			case 1:
				position.x += velocity * dt;
				syncPosition();
				break;
			case 2:
				if (actionStage == 0 && stateTime >= CAST_MOMENT) {
					actionStage = 1;
				} else if (actionStage == 2 && stateTime >= CAST_TIME) {
					idle();
				}
				break;
			case 4:
				position.x += velocity * dt;
				syncPosition();
				if (stateTime >= stunTime) {
					idle();
				}
				break;
		}
	}

	/**
	 * A blow from a monster facing dir. A hero casting toward it parries and takes nothing (false);
	 * otherwise the hero loses damage health and dies at 0 or is knocked back for stunMs.
	 */
	public boolean takeHit(int dir, int damage, int stunMs) {
		if (state == 2 && facing == -dir) {
			return false;
		}
		health -= damage;
		if (health <= 0) {
			health = 0;
			setState(3);
		} else {
			knockBack(dir, stunMs);
		}
		return true;
	}

	public void knockBack(int dir, int stunMs) {
		setState(4);
		velocity = dir * KNOCK_SPEED;
		stunTime = stunMs / 1000.0F;
	}

	public boolean isAlive() {
		return health > 0;
	}
}
