/*
 * Cancel listener that finishes the App activity when the dialog it is attached to is cancelled.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class NoSensorsExitOnCancel implements DialogInterface.OnCancelListener
{
    final App app;

    NoSensorsExitOnCancel(App app)
    {
        this.app = app;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        app.finish();
    }
}
