/*
 * Timed task that, outside Lune view, reads a RiseSetTimes from its shared payload and copies the
 * slider window into the app. It writes the rise and set times into riseSetLabel, formatted with
 * app.timeFormat in app.sunCalendar's zone, and then updates the slider.
 */
package net.melrobex.Sun;

import android.view.View;

import java.util.Calendar;

import net.melrobex.Moon.R;

public class RiseSetUpdater extends net.melrobex.task.TimedTask
{
	final App app;
	
	public RiseSetUpdater(App app, net.melrobex.task.RunFlag flag)
	{
		super(flag);
		this.app = app;
	}
	
	@Override
	public void execute()
	{
		// In Lune view the payload is left unread and nothing changes.
		if (app.viewMode == DisplayMode.Lune)
		{
			return;
		}
		
		RiseSetTimes risesets;
		
		synchronized(payload)
		{
			risesets = (RiseSetTimes) payload.value;
		}
		
		app.startMinutes = risesets.startMinutes;
		app.dayLength = risesets.dayLength;
		
		String text = new String();
		
		// A time of zero or less is skipped; each shown time has its seconds zeroed before
		// formatting.
		if (risesets.riseTime > 0)
		{
			app.sunCalendar.setTimeInMillis(risesets.riseTime);
			app.sunCalendar.set(Calendar.SECOND, 0);
			
			text += app.resources.getString(R.string.RiseNoCaps).replace("{0}", app.sunCalendar.formatInZone(app.timeFormat));
		}
		
		if (risesets.setTime > 0)
		{
			// The CRLF separator goes in only when a rise line is already there.
			if (text.length() > 0)
			{
				text += "\r\n";
			}
			
			app.sunCalendar.setTimeInMillis(risesets.setTime);
			app.sunCalendar.set(Calendar.SECOND, 0);
			
			text += app.resources.getString(R.string.SetNoCaps).replace("{0}", app.sunCalendar.formatInZone(app.timeFormat));
		}
		
		// With neither time, the label is hidden with GONE instead of being left blank.
		if (text.length() > 0)
		{
			app.riseSetLabel.setText(text);
			app.riseSetLabel.setVisibility(View.VISIBLE);
		}
		else
		{
			app.riseSetLabel.setVisibility(View.GONE);
		}
		
		// Unless the user is dragging the time slider, it is set to these values here.
		if (!app.timeSliderTracking)
		{
			app.updateTimeSlider();
		}
		
		return;
	}
}
