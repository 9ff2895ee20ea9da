/*
 * ViewGroupAspectRatio whose aspectRatio is the camera preview width over height; e.g. 640x480
 * gives about 1.333.
 */
package net.melrobex.Sun;

import android.content.Context;
import android.hardware.Camera;

class PreviewAspectLayout extends net.melrobex.Gui.ViewGroupAspectRatio
{
	final CameraSetup setup;
	final Camera.Size size;
	
	PreviewAspectLayout(CameraSetup setup, Context context, Camera.Size size)
	{
		super(context);
		this.setup = setup;
		this.size = size;
		// The float cast avoids integer division, which would turn 640/480 into 1.
		aspectRatio = (float) size.width / size.height;
	}
}
