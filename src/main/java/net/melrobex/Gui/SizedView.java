/*
 * Stores a width and height pair and calls the subclass hook onSizeChanged after every setSize
 * update.
 */
package net.melrobex.Gui;

abstract public class SizedView
{
	public final net.melrobex.math.Pair size = new net.melrobex.math.Pair(0, 0);

	protected abstract void onSizeChanged();
	
	public void setSize(int width, int height)
	{
		size.first = width;
		size.second = height;
		
		onSizeChanged();
	}
}
