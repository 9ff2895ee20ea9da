/*
 * A RelativeRect tied to one ViewGroupProportionnel, starting at left and top 0.1 with width and
 * height 0.64.
 */
package net.melrobex.Gui;

class ProportionalMargins extends net.melrobex.math.RelativeRect
{
	final ViewGroupProportionnel layout;
	
	ProportionalMargins(ViewGroupProportionnel layout)
	{
		this.layout = layout;

		left = 0.1F;
		top = 0.1F;
		height = 0.64F;
		width = 0.64F;
	}
}
