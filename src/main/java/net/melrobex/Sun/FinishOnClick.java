/*
 * Button listener for the camera orientation alert; any click finishes setup.app.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class FinishOnClick implements DialogInterface.OnClickListener
{
	final CameraSetup setup;
	
	FinishOnClick(CameraSetup setup)
	{
		this.setup = setup;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		setup.app.finish();
	}
}
