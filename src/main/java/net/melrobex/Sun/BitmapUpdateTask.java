/*
 * Timed task that reads a CachedImage from its shared payload and shows its bitmap in the calendar
 * image view, but only when the image matches the current view mode and the view's width.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

public class BitmapUpdateTask extends net.melrobex.task.TimedTask
{
	final App app;
	
	public BitmapUpdateTask(App app, net.melrobex.task.RunFlag flag)
	{
		super(flag);
		this.app = app;
	}
	
	@Override
	public void execute()
	{
		Bitmap bitmap = null;
		DisplayMode info = null;
		
		// The payload's value is shared with the producer, so it is read under the payload's lock.
		synchronized(payload)
		{
			bitmap = ((CachedImage) payload.value).bitmap;
			info = ((CachedImage)payload.value).info;
		}
		
		// When the width differs, the bitmap is not shown and app.refreshCalendar is called
		// instead.
		if (bitmap.getWidth() != app.calendarImage.getWidth())
		{
			app.refreshCalendar();
		}
		else if (app.viewMode == DisplayMode.Lune)
		{
			if (info == DisplayMode.Lune)
			{
				app.calendarImage.setImageBitmap(bitmap);
			}
		}
		else if (info != DisplayMode.Lune)
		{
			app.calendarImage.setImageBitmap(bitmap);
		}
	}
}
