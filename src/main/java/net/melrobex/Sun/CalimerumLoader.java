/*
 * Loads the int stored under the "Calimerum" preference key into the inherited value, using 0x2e
 * when the key is absent.
 */
package net.melrobex.Sun;

import android.content.SharedPreferences;

class CalimerumLoader extends net.melrobex.ber.IntValue
{
    final App app;
    final SharedPreferences preferences;

    CalimerumLoader(App app, SharedPreferences preferences)
    {
        this.app = app;
        this.preferences = preferences;

        try
        {
            // A ClassCastException, thrown when the key holds a non-int, is swallowed, so value
            // keeps whatever the superclass set.
            value = preferences.getInt("Calimerum", 0x2e);
        }
        catch (ClassCastException e)
        { }
    }
}
