/*
 * Reads a long preference, and falls back to the default when the key is missing or the stored
 * value is of another type.
 */
package net.melrobex.prefs;

import android.content.SharedPreferences;

public abstract class Prefs
{
	public static long getLongOrDefault(SharedPreferences prefs, String name, long defaultValue )
	{
		long result;
		try
		{
			result =prefs.getLong(name, defaultValue );
		}
		catch(ClassCastException e )
		{
			result =defaultValue;
		}
		return result;
	}
}
