/*
 * Cancel listener that finishes the activity returned by BaseActivity.current() when its dialog is
 * cancelled.
 */
package net.melrobex.Sys;

import android.content.DialogInterface;

final class ExitOnCancelDialog implements DialogInterface.OnCancelListener
{
    public void onCancel(DialogInterface dialogInterface)
    {
        BaseActivity.current().finish();
    }
}
