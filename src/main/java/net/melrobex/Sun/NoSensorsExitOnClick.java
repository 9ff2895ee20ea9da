/*
 * Click listener that finishes the App activity, ignoring which dialog button was pressed.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class NoSensorsExitOnClick implements DialogInterface.OnClickListener
{
    final App app;

    NoSensorsExitOnClick(App app)
    {
        this.app = app;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        app.finish();
    }
}
