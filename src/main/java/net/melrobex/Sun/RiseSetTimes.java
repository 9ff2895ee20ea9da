package net.melrobex.Sun;

/**
 * The time slider's window (its first minute of the day and its length in minutes) and the epoch
 * millisecond times of a rise and a set; a time of zero or less means no event.
 */
public class RiseSetTimes
{
	public short startMinutes;
	public short dayLength;
	
	public long riseTime;
	public long setTime;
}
