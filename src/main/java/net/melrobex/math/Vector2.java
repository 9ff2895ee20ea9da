/*
 * Mutable float pair with in-place copy and negation, and export to a fresh array.
 */
package net.melrobex.math;

public class Vector2 {
	public void copyFrom(Vector2 argument) {
		x = argument.x;
		y = argument.y;
	}
	public float[] toArray() {
		float[] result = {x, y};
		return result;
	}
	public void negate() {
		x = -x;
		y = -y;
	}
	public float x, y;
}
