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
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0)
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
	public void surfaceDestroyed(SurfaceHolder arg0)
	{
		surfaceReady = false;
	}
}
