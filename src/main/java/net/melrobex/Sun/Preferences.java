package net.melrobex.Sun;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.melrobex.Moon.R;

/**
 * Settings screen; its values go to the default shared preferences.
 */
public class Preferences extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The whole screen comes from R.xml.preferences; nothing else is set up.
		addPreferencesFromResource(R.xml.preferences);
	}
}
