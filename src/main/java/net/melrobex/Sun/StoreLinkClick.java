package net.melrobex.Sun;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page, then closes the dialog so that the restart is offered.
 */
class StoreLinkClick implements View.OnClickListener
{
	final MessageDialog dialog;
	final App app;
	final String storeUri;

	StoreLinkClick(MessageDialog dialog, App app, String storeUri)
	{
		this.dialog = dialog;
		this.app = app;
		this.storeUri = storeUri;
	}

	@Override
	public void onClick(View v)
	{
		// If no app can open the link, nothing opens and the dialog still closes.
		try
		{
			app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)));
		}
		catch (android.content.ActivityNotFoundException anfe)
		{
		}

		// Set before dismiss(), so the flag is already true when the dismissal is handled.
		dialog.dismissRequested = true;
		dialog.dismiss();
	}
}
