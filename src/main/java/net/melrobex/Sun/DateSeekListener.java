/*
 * Seek-bar listener that shifts app.currentDate by whole days, with progress 31 as the zero point;
 * only user changes count.
 */
package net.melrobex.Sun;

import android.widget.SeekBar;

import java.util.Calendar;

class DateSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final App app;
	
	DateSeekListener(App app)
	{
		this.app = app;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if (!fromUser)
		{
			return;
		}
		
		if (app.trackingStartDate == null)
		{
			// Without a drag in progress, the date moves by progress - 31 days and the bar snaps
			// back to 31; e.g. progress 33 moves it two days ahead.
			app.currentDate.set(Calendar.DAY_OF_YEAR, app.currentDate.get(Calendar.DAY_OF_YEAR) + progress - 31);
			seekBar.setProgress(31);
		}
		else
		{
			// While dragging, the offset is applied to the date captured at touch start, so it
			// does not pile up.
			app.currentDate.copyFrom(app.trackingStartDate);
			app.currentDate.set(Calendar.DAY_OF_YEAR, app.currentDate.get(Calendar.DAY_OF_YEAR) + progress - 31);
		}
		
		app.refreshView(RefreshReason.Date);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		app.trackingStartDate = new net.melrobex.math.JulianCalendar();
		app.trackingStartDate.copyFrom(app.currentDate);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Releasing re-centres the bar, ends tracking and refreshes the calendar once.
		seekBar.setProgress(31);
		app.trackingStartDate = null;
		app.refreshCalendar();
	}		
}
