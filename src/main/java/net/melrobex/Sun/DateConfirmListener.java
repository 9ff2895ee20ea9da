/*
 * Handles the date dialog's neutral button. It moves the dialog to today and sets the app's
 * current hour and minute from now, with seconds and milliseconds zeroed. It then refreshes the
 * view and calendar.
 */
package net.melrobex.Sun;

import android.view.View;

import net.melrobex.math.JulianCalendar;

import java.util.Calendar;

class DateConfirmListener implements View.OnClickListener
{
	final DateClickListener	owner;
	final DateDialog				dialog;

	DateConfirmListener(DateClickListener owner, DateDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		JulianCalendar now = new JulianCalendar();
		JulianCalendar today = new JulianCalendar();

		today.setTimeInMillis(now.getTimeInMillis());
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		// Only the dialog's date changes here; the current date's year, month and day are not set
		// by this handler.
		dialog.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

		owner.app.currentDate.set(Calendar.HOUR_OF_DAY, today.get(Calendar.HOUR_OF_DAY));
		owner.app.currentDate.set(Calendar.MINUTE, today.get(Calendar.MINUTE));
		owner.app.currentDate.set(Calendar.SECOND, 0);
		owner.app.currentDate.set(Calendar.MILLISECOND, 0);

		// Both refreshes run while holding stateBox, the monitor SunState.requestRefresh needs for
		// its notify.
		synchronized (owner.app.renderer.stateBox)
		{
			owner.app.refreshView(RefreshReason.Date);
			owner.app.refreshCalendar();
		}
	}
}
