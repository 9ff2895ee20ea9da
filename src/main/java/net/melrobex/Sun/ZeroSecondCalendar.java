/*
 * A GregorianCalendar set to the current instant, with seconds and milliseconds cleared to zero.
 */
package net.melrobex.Sun;

import java.util.Calendar;
import java.util.GregorianCalendar;

class ZeroSecondCalendar extends GregorianCalendar
{
	final SunState	state;

	ZeroSecondCalendar(SunState state)
	{
		this.state = state;
		set(Calendar.SECOND, 0);
		set(Calendar.MILLISECOND, 0);
	}
}
