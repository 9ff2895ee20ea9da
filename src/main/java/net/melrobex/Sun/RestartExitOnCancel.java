/*
 * Cancel listener that finishes the App activity when the dialog it watches is cancelled.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class RestartExitOnCancel implements DialogInterface.OnCancelListener
{
    final App app;

    RestartExitOnCancel(App app)
    {
        this.app = app;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        app.finish();
    }
}
