/*
 * Date picker dialog whose positive, neutral and negative buttons take their labels from the ok,
 * Now and Cancel string resources.
 */
package net.melrobex.Sun;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.melrobex.Moon.R;

class DateDialog extends DatePickerDialog
{		
	final App app;
	
	public DateDialog(App app, Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth)
	{
		super(context, 0, callBack, year, monthOfYear, dayOfMonth);

		this.app = app;
		
		// Passing this as listener sends all three button clicks to DatePickerDialog's own onClick
		// handling.
		this.setButton (DialogInterface.BUTTON_POSITIVE, app.resources.getString(R.string.ok), this);
		this.setButton (DialogInterface.BUTTON_NEUTRAL, app.resources.getString(R.string.Now), this);
		this.setButton (DialogInterface.BUTTON_NEGATIVE, app.resources.getString(R.string.Cancel), this);
	}
}
