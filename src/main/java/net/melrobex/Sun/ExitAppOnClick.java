/*
 * Click listener that finishes the App activity whichever dialog button it is attached to.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class ExitAppOnClick implements DialogInterface.OnClickListener
{
    final App app;

    ExitAppOnClick(App app)
    {
        this.app = app;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        app.finish();
    }
}
