/*
 * Holds two untyped object references; copyFrom copies both references from another pair.
 */
package net.melrobex.math;

public class Pair {
	public Pair() {};
	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
	public void copyFrom(Pair other) {
		first = other.first;
		second = other.second;
	}
	public Object
	first,
	second;
}
