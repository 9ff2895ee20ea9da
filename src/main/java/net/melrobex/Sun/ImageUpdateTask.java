/*
 * Double-buffers frame bitmaps. It shows the payload bitmap and returns the previously shown
 * screenBitmap to the renderer's frameBitmap slot. It then wakes a thread waiting on that slot and
 * keeps the new bitmap as screenBitmap.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

import net.melrobex.task.RunFlag;
import net.melrobex.task.TimedTask;

public class ImageUpdateTask extends TimedTask
{
	final App	app;

	public ImageUpdateTask(App app, RunFlag flag)
	{
		super(flag);
		this.app = app;
	}
	
	@Override
	public void execute()
	{
		Bitmap bitmap;
		
		synchronized (payload)
		{
			bitmap = (Bitmap) payload.value;
		}
		
		app.frameImage.setImageBitmap(bitmap);

		synchronized (app.renderer.renderer.frameBitmap)
		{
			// The old screenBitmap must be handed back before it is overwritten below.
			app.renderer.renderer.frameBitmap.value = app.screenBitmap;
			app.renderer.renderer.frameBitmap.notify();
		}

		app.screenBitmap = bitmap;
	}
}
