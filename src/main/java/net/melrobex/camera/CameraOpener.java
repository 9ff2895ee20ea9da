/*
 * Opens a camera on a background task and holds the result in a static slot until takePending
 * collects it; CameraTask shares both static fields and clears task when it finishes.
 */
package net.melrobex.camera;

import net.melrobex.Sys.BaseActivity;

public class CameraOpener
{
	static CameraTask task;
	static CameraResult pending;

	public static CameraResult takePending()
	{
		// Hands the result over only once, after which the caller owns the camera.
		CameraResult result =pending;
		pending =null;
		return result;
	}

	public static void open(Runnable callback, BaseActivity host )
	{
		// While a task runs, only the callback is swapped, so just the latest caller is notified.
		if(task==null )
		{
			if(pending!=null )
			{
				pending.camera.release();
				pending =null;
			}
			task =new CameraStartTask(callback, host );
			task.execute();
		}
		else
			task.callback =callback;
	}
}
