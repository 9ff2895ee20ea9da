/*
 * Tracks whether the preview surface exists. When the surface is created, it attaches the app's
 * camera, if there is one, and shows the no-camera dialog if that fails.
 */
package net.melrobex.Sun;

import android.view.SurfaceHolder;

import java.io.IOException;

class SurfaceCallback implements SurfaceHolder.Callback
{
	final App	app;
	public boolean		surfaceReady;

	SurfaceCallback(App app)
	{
		this.app = app;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		surfaceReady = true;
		
		if (app.cameraData != null)
		{
			try
			{
				app.cameraData.camera.setPreviewDisplay(app.surfaceHolder);
			}
			catch (IOException ioe)
			{
				app.showNoCameraDialog();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		surfaceReady = false;
	}
}
