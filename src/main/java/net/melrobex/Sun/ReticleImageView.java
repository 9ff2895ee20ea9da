/*
 * ImageView with fixed layout params that CameraSetup stacks topmost, at index 2, as
 * app.frameImage.
 */
package net.melrobex.Sun;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

class ReticleImageView extends ImageView
{
	final CameraSetup setup;
	final ViewGroup.LayoutParams params;
	
	ReticleImageView(CameraSetup setup, Context context, ViewGroup.LayoutParams params)
	{
		super(context);
		this.setup = setup;
		this.params = params;
		
		setLayoutParams(params);
	}		
}
