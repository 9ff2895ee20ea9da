package net.melrobex.camera;

import android.view.WindowManager;

import net.melrobex.Sys.BaseActivity;

/**
 * Opening task that captures the display rotation on the calling thread, at construction time.
 */
final class CameraStartTask extends CameraTask
{
	final Runnable callback2;
	final BaseActivity host2;

	CameraStartTask(Runnable callback, BaseActivity host )
	{
		super();
		callback2 =callback;
		host2 =host;
		super.callback =callback2;
		super.host =host2;
		super.rotation =((WindowManager )host2 .getSystemService("window" ) ) .getDefaultDisplay() .getRotation();
	}
}
