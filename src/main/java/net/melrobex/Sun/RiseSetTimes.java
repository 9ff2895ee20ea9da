package net.melrobex.Sun;

/**
 * Azimuths and epoch millisecond times for a rise and a set; a time of zero or less means no
 * event.
 */
public class RiseSetTimes
{
	public short azimuthRise;
	public short azimuthSet;
	
	public long riseTime;
	public long setTime;
}
