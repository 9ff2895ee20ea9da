package net.melrobex.Sun;

import android.graphics.Bitmap;

public class BitmapSetter extends net.melrobex.task.TimedTask
{
	final App app;
	
	public BitmapSetter(App app, net.melrobex.task.RunFlag flag)
	{
		super(flag);
		this.app = app;
	}
	
	@Override
	public void execute()
	{
		Bitmap bitmap = null;
		
		// The payload's value is shared with the producer, so it is read under the payload's lock.
		synchronized(payload)
		{
			bitmap = ((BitmapHolder) payload.value).bitmap;
		}
		
		app.lunarImage.setImageBitmap(bitmap);
	}
}
