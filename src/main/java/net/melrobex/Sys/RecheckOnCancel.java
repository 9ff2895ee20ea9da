/*
 * Cancel listener for the what's-new dialog: cancelling it still moves on to
 * LicenceChecker.checkEula with the same content and callback, so the EULA step always follows.
 */
package net.melrobex.Sys;

import android.content.DialogInterface;

final class RecheckOnCancel implements DialogInterface.OnCancelListener
{
    final DialogContent owner;
    final Runnable callback;

    RecheckOnCancel(DialogContent owner, Runnable callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        LicenceChecker.checkEula(owner, callback);
    }
}
