/*
 * OK button listener for the what's-new dialog: it continues with LicenceChecker.checkEula using
 * the same DialogContent and callback, so the EULA step follows.
 */
package net.melrobex.Sys;

import android.content.DialogInterface;

final class RecheckOnClick implements DialogInterface.OnClickListener
{
    final DialogContent owner;
    final Runnable callback;

    RecheckOnClick(DialogContent owner, Runnable callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        LicenceChecker.checkEula(owner, callback);
    }
}
