/*
 * Mutable box around one Bitmap, so a bitmap can be handed around by reference.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

public class BitmapHolder
{
	public Bitmap	bitmap;

	public BitmapHolder()
	{
	}
}
