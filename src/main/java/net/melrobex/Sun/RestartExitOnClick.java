/*
 * Click listener that finishes the App activity for any button of the dialog it belongs to.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class RestartExitOnClick implements DialogInterface.OnClickListener
{
    final App app;

    RestartExitOnClick(App app)
    {
        this.app = app;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        app.finish();
    }
}
