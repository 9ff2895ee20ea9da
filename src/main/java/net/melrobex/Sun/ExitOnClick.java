/*
 * Button listener for the no-location alert; any click finishes setup.app.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class ExitOnClick implements DialogInterface.OnClickListener
{
	final CameraSetup setup;
	
	ExitOnClick(CameraSetup setup)
	{
		this.setup = setup;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		setup.app.finish();
	}
}
