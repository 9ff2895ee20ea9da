package net.melrobex.Sun;

import android.content.DialogInterface;

/**
 * Cancel handler that finishes the app's activity when the dialog is cancelled.
 */
class FinishOnCancel2 implements DialogInterface.OnCancelListener
{
    final App app;

    FinishOnCancel2(App app)
    {
        this.app = app;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        app.finish();
    }
}
