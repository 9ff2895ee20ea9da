/*
 * Cancel listener for the no-location alert; cancelling finishes setup.app.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class ExitOnCancel implements DialogInterface.OnCancelListener
{
	final CameraSetup setup;
	
	ExitOnCancel(CameraSetup setup)
	{
		this.setup = setup;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		setup.app.finish();
	}
}
