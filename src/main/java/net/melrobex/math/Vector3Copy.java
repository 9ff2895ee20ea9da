/*
 * Vector3 filled from a value array, keeping that array and the owning smoother.
 */
package net.melrobex.math;

class Vector3Copy extends Vector3 {
	final AdaptiveSmoother parent;
	final float[] values;
	Vector3Copy(AdaptiveSmoother parent, float[] values) {
		this.parent = parent;
		this.values = values;
		setFromArray(values);
	}
}
