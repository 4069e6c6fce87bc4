package app.detection;

/**
 * General math-related and numeric utility functions.
 */
public final class MathUtils {

	private MathUtils() {}

	/**
	 * Rounds its argument to the nearest int, where x.5 rounds up to x+1. Unlike
	 * {@link Math#round(float)}, half rounds away from zero for negative values:
	 * -2.5 rounds to -3, not -2.
	 *
	 * @param d real value to round
	 * @return nearest {@code int}
	 */
	public static int round(float d) {
		// Adding ±0.5 and then truncating toward zero rounds halves away from zero. For example,
		// 2.5 becomes 3.0 and then 3, and -2.5 becomes -3.0 and then -3.
		return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
	}

	/**
	 * @param aX point A x coordinate
	 * @param aY point A y coordinate
	 * @param bX point B x coordinate
	 * @param bY point B y coordinate
	 * @return Euclidean distance between points A and B
	 */
	public static float distance(float aX, float aY, float bX, float bY) {
		double xDiff = aX - bX;
		double yDiff = aY - bY;
		return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
	}

	/**
	 * @param aX point A x coordinate
	 * @param aY point A y coordinate
	 * @param bX point B x coordinate
	 * @param bY point B y coordinate
	 * @return Euclidean distance between points A and B
	 */
	public static float distance(int aX, int aY, int bX, int bY) {
		// The int subtraction happens before widening to double, so a difference that exceeds the
		// int range wraps before it is squared.
		double xDiff = aX - bX;
		double yDiff = aY - bY;
		return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
	}

	/**
	 * @param array values to sum
	 * @return sum of values in array
	 */
	public static int sum(int[] array) {
		// An empty array gives 0. A total beyond the int range wraps silently.
		int count = 0;
		for (int a : array) {
			count += a;
		}
		return count;
	}
}
