/*
 * Long-click handler that resets app.currentDate to the present minute, then refreshes the view
 * and the calendar.
 */
package net.melrobex.Sun;

import android.view.View;

import java.util.Calendar;

/* ---------------------------------------------------------------------- */
/* DateLongClick()                                                        */
/*                                                                        */
/* Now                                                                    */
/* ---------------------------------------------------------------------- */

class DateLongClick implements View.OnLongClickListener
{
	final App app;
	
	DateLongClick(App app)
	{
		this.app = app;
	}

	@Override
	public boolean onLongClick(View v)
	{
		// Seconds and milliseconds are zeroed, so the date lands on the start of the current
		// minute.
		app.currentDate.setTimeInMillis (new net.melrobex.math.JulianCalendar().getTimeInMillis());
		app.currentDate.set(Calendar.SECOND, 0);
		app.currentDate.set(Calendar.MILLISECOND, 0);
		
		// Both refreshes run while holding renderer.stateBox, the lock other code takes around the
		// shared SunState.
		synchronized(app.renderer.stateBox)
		{
			app.refreshView(RefreshReason.Date);
			app.refreshCalendar();
		}
		
		// Returning true consumes the long click, so no ordinary click follows.
		return true;
	}	
}
