/*
 * SurfaceView created with fixed layout params; CameraSetup puts it at index 0 of the root layout
 * to carry the camera preview.
 */
package net.melrobex.Sun;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

class PreviewSurface extends SurfaceView
{
	final CameraSetup setup;
	final ViewGroup.LayoutParams params;
	
	PreviewSurface(CameraSetup setup, Context context, ViewGroup.LayoutParams params)
	{
		super(context);
		this.setup = setup;
		this.params = params;
		
		setLayoutParams(params);
	}		
}
