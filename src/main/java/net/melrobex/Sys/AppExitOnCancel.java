package net.melrobex.Sys;

import android.content.DialogInterface;

/**
 * Finishes the activity returned by BaseActivity.current(), the most recently created one, when
 * the dialog is cancelled.
 */
final class AppExitOnCancel implements DialogInterface.OnCancelListener
{
    public void onCancel(DialogInterface dialogInterface)
    {
        BaseActivity.current().finish();
    }
}
