/*
 * A mutable 2D point; set writes both coordinates together.
 */
package games.geometry;

public class Point {
	public float x;
	public float y;

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
