/*
 * Click listener that closes the MessageDialog it was built with.
 */
package net.melrobex.Sun;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final MessageDialog dialog;
	final App app;
	
	DismissClickListener(MessageDialog dialog, App app)
	{
		this.dialog = dialog;
		this.app = app;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
