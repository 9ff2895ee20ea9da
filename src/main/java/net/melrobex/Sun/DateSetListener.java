/*
 * Copies the picked year, month and day into the app's current date, leaving the time of day as it
 * was. It then refreshes the view and calendar while holding the renderer's stateBox.
 */
package net.melrobex.Sun;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener
{
	final DateClickListener owner;

	DateSetListener(DateClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day)
	{
		owner.app.currentDate.set(Calendar.YEAR, year);
		// DatePicker months are zero-based like Calendar.MONTH, so the value is stored unchanged.
		owner.app.currentDate.set(Calendar.MONTH, month);
		owner.app.currentDate.set(Calendar.DAY_OF_MONTH, day);

		synchronized (owner.app.renderer.stateBox)
		{
			owner.app.refreshView(RefreshReason.Date);
			owner.app.refreshCalendar();
		}
	}
}
