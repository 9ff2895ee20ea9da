package net.melrobex.math;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Extends GregorianCalendar only to add Julian day helpers, minute-of-day helpers and a zone-aware
 * copy and clone.
 */
public class JulianCalendar extends GregorianCalendar {
	public JulianCalendar() {}
	public JulianCalendar(TimeZone tz) {super(tz);}
	
	/// System.currentTimeMillis() retourne le temps en millisecondes depuis le
	/// 1/1/1970 00:00:00 GMT. La fonction suivante retourne l'équivalent en
	/// jours juliens.
	public static final double julianDay(long timeInMillis) {
		// Fields are read in GMT so the result does not depend on the default time zone.
		GregorianCalendar gmt = new JulianCalendar(TimeZone.getTimeZone("GMT"));
		gmt.setTimeInMillis(timeInMillis);
		int Y = gmt.get(YEAR);
		int M = gmt.get(MONTH);
		int D = gmt.get(DAY_OF_MONTH);
		int h = gmt.get(HOUR_OF_DAY);
		int m = gmt.get(MINUTE);
		int s = gmt.get(SECOND);

		// Calcul de la date en jour julien (MONTH commence à 0)
		int a = (13-M) / 12;
		int y = Y+4800-a;
		int m2 = M + 12*a - 2;
		// Integer day number that begins at noon. Example: 1 January 2000 gives y=6799, m2=10,
		// jdn=2451545.
		int jdn = D + (153*m2+2)/5 + 365*y + y/4 - y/100 + y/400 - 32045;
		// +(h-12)/24.0 puisque le jour julien débute à 12h00 et non à 00h00.
		double julianDay = s/86400.0 +(jdn +(h-12)/24.0 +m/1440.0);
		return julianDay;
	}
	
	// Date.getHours() *60 + Date.getMinutes();
	public static short minutesOfDay(Calendar dateReference) {
		// Values range from 0 to 1439 and fit in a short.
		return (short)(dateReference.get(HOUR_OF_DAY)*60 +dateReference.get(MINUTE));
	}

	/**
	 * Only HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND are set. A minute count above 59 is carried
	 * into the hours when the calendar is lenient.
	 */
	public static void setMinuteOfDay(Calendar calendar, short minutes) {
		calendar.set(HOUR_OF_DAY, 0);
		calendar.set(MINUTE, minutes);
		calendar.set(SECOND, 0);
		calendar.set(MILLISECOND, 0);
	}
	
	/**
	 * The zone is set on the caller's DateFormat and stays there after the call.
	 */
	public String formatInZone(DateFormat dateFormat) {
		dateFormat.setTimeZone(getTimeZone());
		return dateFormat.format(getTime());
	}

	public void copyFrom(JulianCalendar julianCalendar) {
		// The zone is cloned so the two calendars never share one TimeZone instance.
		this.setTimeZone((TimeZone)julianCalendar.getTimeZone().clone());
		this.setTimeInMillis(julianCalendar.getTimeInMillis());
	}

	@Override
	public Object clone() {
		JulianCalendar result = new JulianCalendar((TimeZone)getTimeZone().clone());
		result.setTimeInMillis(getTimeInMillis());
		return result;
	}
}
