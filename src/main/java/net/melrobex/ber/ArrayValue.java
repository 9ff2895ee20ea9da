/*
 * Abstract base for values that are kept as a raw item list.
 */
package net.melrobex.ber;

import java.util.ArrayList;

public abstract class ArrayValue
{
	protected ArrayList items;
}
