/*
 * Cancel listener for the camera orientation alert; cancelling finishes setup.app.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class FinishOnCancel implements DialogInterface.OnCancelListener
{
	final CameraSetup setup;
	
	FinishOnCancel(CameraSetup setup)
	{
		this.setup = setup;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		setup.app.finish();
	}
}
