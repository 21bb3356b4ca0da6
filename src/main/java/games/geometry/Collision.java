package games.geometry;

/**
 * Rectangles hold their left and lower edges but not their right and upper ones, so rectangles
 * that share an edge never both hold a point on it.
 */
public class Collision {
	public static boolean containsPoint(Rect rect, Point point) {
		return point.x >= rect.x && point.x < rect.x + rect.width && point.y >= rect.y && point.y < rect.y + rect.height;
	}

	public static boolean intersects(Rect a, Rect b) {
		return a.x < b.x + b.width && b.x < a.x + a.width && a.y < b.y + b.height && b.y < a.y + a.height;
	}
}
