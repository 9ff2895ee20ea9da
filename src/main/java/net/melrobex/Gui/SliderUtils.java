/*
 * Sets a seek bar's thumb drawable by passing it straight to the widget.
 */
package net.melrobex.Gui;

import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

public abstract class SliderUtils
{
	public static void setThumb(SeekBar slider, Drawable thumb)
	{
		slider.setThumb(thumb);
	}
}
