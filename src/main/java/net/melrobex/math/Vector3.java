/*
 * Adds z to Vector2 and extends copying, negation and array export to it. setFromArray reads
 * indices 0 to 2, so it needs at least three values.
 */
package net.melrobex.math;

public class Vector3 extends Vector2 {
	public void copyFrom(Vector3 argument) {
		super.copyFrom(argument);
		z = argument.z;
	}
	public final float[] toArray() {
		float[] result = {x, y, z};
		return result;
	}
	public void negate() {
		super.negate();
		z = -z;
	}
	public void setFromArray(float[] values) {
		x = values[0];
		y = values[1];
		z = values[2];
	}
	public float length() {return (float)Math.sqrt(x*x +y*y +z*z);}
	public float z;
}
