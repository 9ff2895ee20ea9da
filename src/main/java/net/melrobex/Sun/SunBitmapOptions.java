/*
 * BitmapFactory.Options subclass that keeps a reference to the App.
 */
package net.melrobex.Sun;

class SunBitmapOptions extends android.graphics.BitmapFactory.Options
{
	final App app;
	
	SunBitmapOptions(App app)
	{
		this.app = app; 
	}
}
