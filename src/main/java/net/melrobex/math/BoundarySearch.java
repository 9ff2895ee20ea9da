package net.melrobex.math;

/** Recherche dichotomique du point où test() change de valeur, à precision près. */
public abstract class BoundarySearch {
	/**
	 * The answer is within precision of the change point and lies on the side where test differs
	 * from test(minimum). If precision is 0 or less, the loop never ends.
	 */
	public final long findBoundary(long minimum, long maximum) {
		boolean trueAtMinimum = test(minimum);
		long middle;
		do {
			// Adding first can overflow for very large bounds.
			middle = (minimum +maximum) >> 1;
			if (test(middle) ==trueAtMinimum) minimum = middle;
			else maximum = middle;
		} while (maximum -minimum > precision);
		return maximum;
	}

	protected abstract boolean test(long argument);

	public long precision;
}
