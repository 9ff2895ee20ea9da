package net.melrobex.Sun;

import android.content.DialogInterface;

/**
 * Cancel handler that finishes the activity when the dialog is cancelled.
 */
class ExitOnCancel2 implements DialogInterface.OnCancelListener
{
    final App app;

    ExitOnCancel2(App app)
    {
        this.app = app;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        app.finish();
    }
}
