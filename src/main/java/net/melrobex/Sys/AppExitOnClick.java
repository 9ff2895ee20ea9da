package net.melrobex.Sys;

import android.content.DialogInterface;

/**
 * Finishes the activity returned by BaseActivity.current() when any button of its dialog is
 * pressed.
 */
final class AppExitOnClick implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialogInterface, int i)
    {
        BaseActivity.current().finish();
    }
}
