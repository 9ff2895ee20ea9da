/*
 * Hour formatter bound to the renderer and fixed at construction to the device's default locale.
 */
package net.melrobex.Sun;

import java.util.Locale;

import net.melrobex.Sys.HourFormat;

class LocalizedNames extends HourFormat
{
    final SunRenderer renderer;

    LocalizedNames( SunRenderer renderer )
    {
        this.renderer = renderer;
        setLocale(Locale.getDefault());
    }
}
