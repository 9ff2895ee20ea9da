/*
 * Cancel listener for the EULA confirmation dialog: cancelling finishes the current activity
 * without saving the accepted version.
 */
package net.melrobex.Sys;

import android.content.DialogInterface;

class EulaDeclineOnCancel implements DialogInterface.OnCancelListener
{
    final EulaAcceptListener parent;

    EulaDeclineOnCancel(EulaAcceptListener parent)
    {
        this.parent = parent;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        BaseActivity.current().finish();
    }
}
