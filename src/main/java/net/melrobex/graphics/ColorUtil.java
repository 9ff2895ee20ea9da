/*
 * Divides each RGB channel by factor, e.g. factor 2 maps (200, 100, 50) to (100, 50, 25); the
 * result is fully opaque.
 */
package net.melrobex.graphics;

import android.graphics.Color;

public abstract class ColorUtil
{
	public static final int darken(int color, float factor )
	{
		return Color.rgb(
				(int )(Color.red(color ) /factor ), 
				(int )(Color.green(color ) /factor ), 
				(int )(Color.blue(color ) /factor ) );
	}
}
