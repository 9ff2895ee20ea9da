/*
 * When a dialog is dismissed, cancels the app's pending voucher task through
 * App.cancelVoucherTask.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class AppDismissListener implements DialogInterface.OnDismissListener
{
	final App	app;

	AppDismissListener(App app)
	{
		this.app = app;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		app.cancelVoucherTask();
	}
}
