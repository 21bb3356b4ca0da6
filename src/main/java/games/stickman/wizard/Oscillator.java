/*
 * Moves a value back and forth between minValue and maxValue at a fixed rate, starting at the
 * maximum and heading down. advance clamps the value at either end and reverses direction.
 */
package games.stickman.wizard;

public class Oscillator {
	float value;
	int speed;        // Rate of change in units per second
	int maxValue;
	int minValue;
	int direction;    // -1: decrease, 1: increase

	public Oscillator(int speed, int maxValue, int minValue) {
		this.speed = speed;
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.value = maxValue;
		this.direction = -1;
	}

	public void advance(float deltaTime) {
		// An overshoot is clamped, not reflected: with speed 10, max 5 and min 0, a 0.6-second
		// step reaches -1 and is set to 0.
		value += speed * direction * deltaTime;
		if(direction == -1 && value < minValue) {
			value = minValue;
			direction = 1;
		}
		else if(direction == 1 && value > maxValue) {
			value = maxValue;
			direction = -1;
		}
	}
}
