/*
 * Opens a DateDialog preset to the app's current date. DateSetListener handles a picked date, and
 * a DateConfirmListener goes on the neutral button.
 */
package net.melrobex.Sun;

import android.app.AlertDialog;
import android.view.View;

import java.util.Calendar;

class DateClickListener implements View.OnClickListener
{
	final App	app;

	DateClickListener(App app)
	{
		this.app = app;
	}

	@Override
	public void onClick(View view)
	{
		DateDialog dialog = new DateDialog(app, App.instance, new DateSetListener(this), app.currentDate.get(Calendar.YEAR),
				app.currentDate.get(Calendar.MONTH), app.currentDate.get(Calendar.DAY_OF_MONTH));

		dialog.show();
		// AlertDialog.getButton returns a button only once show() has created it, so this must
		// follow show.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new DateConfirmListener(this, dialog));
	}
}
