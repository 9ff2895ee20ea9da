package net.melrobex.Sys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import net.melrobex.Moon.R;

/**
 * Handles the accept button of the EULA dialog. With no DialogContent it records the accepted EULA
 * version straight away and does not run the callback. With a DialogContent it opens a
 * confirmation dialog built from the owner's title, message and acceptLabel. There, accepting
 * saves the version and runs the callback through EulaSaveOnClick, while declining or cancelling
 * finishes the current activity.
 */
final class EulaAcceptListener implements DialogInterface.OnClickListener
{
    final DialogContent owner;
    final int version;
    final SharedPreferences preferences;
    final Runnable callback;

    EulaAcceptListener(DialogContent owner, SharedPreferences preferences, int eulaVersion, Runnable callback)
    {
        this.owner = owner;
        this.preferences = preferences;
        this.version = eulaVersion;
        this.callback = callback;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        if (owner == null)
        {
            SharedPreferences.Editor editeur = preferences.edit();
            // Writing this version is what lets LicenceChecker.checkEula skip the EULA on a later
            // start, because it shows the dialog only while the stored version is lower.
            editeur.putInt("net.melrobex.FindTheSun.eula.version.lu", version);
            editeur.commit();
        }
        else
        {
            // The listeners get this object so they can read its preferences, version and callback
            // later.
            AlertDialog.Builder builder2 = new AlertDialog.Builder(BaseActivity.current());
            builder2.setTitle(owner.title);
            builder2.setMessage(owner.message);
            builder2.setPositiveButton(owner.acceptLabel, new EulaSaveOnClick(this));
            builder2.setNegativeButton(BaseActivity.current().resources.getString(R.string.Cancel), new EulaDeclineOnClick(this));
            builder2.setOnCancelListener(new EulaDeclineOnCancel(this));
            builder2.show();
        }
    }
}
