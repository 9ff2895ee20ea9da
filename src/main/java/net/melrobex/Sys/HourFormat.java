/*
 * Formats an hour of day as text in the language picked by setLocale, with English twelve-hour
 * style as the default.
 */
package net.melrobex.Sys;

import java.util.Locale;

public class HourFormat
{
	private Language language =Language.en;
	
	public String formatHour(int hour )
	{
		String result;
		switch(language )
		{
		case fr:
			result =Integer.toString(hour )+"h";
			break;
		case de:
			result =Integer.toString(hour )+"Uhr";
			break;
		default:
			// Twelve-hour mapping: 0 gives 12am, 11 gives 11am, 12 gives 12pm and 13 gives 1pm.
			if(hour >11 )
				if(hour>12 )
					result =Integer.toString(hour -12 )+"pm";
				else
					result =Integer.toString(hour )+"pm";
			else
				if(hour==0 )
					result ="12am";
				else
					result =Integer.toString(hour )+"am";
		}
		return result;
	}
	
	public final void setLocale(Locale locale )
	{
		// Only the language code counts, compared ignoring case; any language other than fr or de
		// selects English.
		if(locale.getLanguage().compareToIgnoreCase("fr" )==0 )
			language =Language.fr;
		else
			if(locale.getLanguage().compareToIgnoreCase("de" )==0 )
				language =Language.de;
			else
				language =Language.en;
	}
}
