/*
 * Dismiss listener that shows the app's restart dialog, but only when the MessageDialog's
 * dismissRequested flag is true at that moment.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class OnDismissHandler implements DialogInterface.OnDismissListener
{
	final MessageDialog dialog;
	final App app;
	
	OnDismissHandler(MessageDialog dialog, App app)
	{
		this.dialog = dialog;
		this.app = app;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
		if (dialog.dismissRequested)
		{
			dialog.app.showRestartDialog();
		}
	}
}
