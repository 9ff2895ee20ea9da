/*
 * Reads the int preference "Calimerum" into the inherited value, defaulting to 46 when absent. A
 * stored non-int makes getInt throw, and the catch leaves value unchanged.
 */
package net.melrobex.Sun;

import android.content.SharedPreferences;

import net.melrobex.ber.IntValue;

class SettingsLoader extends IntValue
{
    final App app;
    final SharedPreferences preferences;

    SettingsLoader( App app, SharedPreferences preferences )
    {
        this.app = app;
        this.preferences = preferences;
        try { value = preferences.getInt("Calimerum", 46); }
        catch( ClassCastException e ) { }
    }
}
