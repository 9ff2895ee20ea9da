/*
 * Camera task that records its callback, host and current display rotation at construction, before
 * the background open reads the rotation.
 */
package net.melrobex.camera;

import android.content.Context;
import android.view.WindowManager;

import net.melrobex.Sys.BaseActivity;

final class CameraStartTask extends CameraTask
{
	CameraStartTask(Runnable callback, BaseActivity host )
	{
		super();
		super.callback =callback;
		super.host =host;
		super.rotation =((WindowManager )host .getSystemService(Context.WINDOW_SERVICE ) ) .getDefaultDisplay() .getRotation();
	}
}
