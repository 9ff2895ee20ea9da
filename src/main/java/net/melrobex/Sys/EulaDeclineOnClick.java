/*
 * Decline button listener for the EULA confirmation dialog: it finishes the current activity and
 * leaves the stored EULA version unchanged.
 */
package net.melrobex.Sys;

import android.content.DialogInterface;

class EulaDeclineOnClick implements DialogInterface.OnClickListener
{
    final EulaAcceptListener parent;

    EulaDeclineOnClick(EulaAcceptListener parent)
    {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        BaseActivity.current().finish();
    }
}
