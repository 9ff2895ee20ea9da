/*
 * Accept button listener for the EULA confirmation dialog: it saves the parent's EULA version to
 * preferences and then runs the parent's callback, if one was given.
 */
package net.melrobex.Sys;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class EulaSaveOnClick implements DialogInterface.OnClickListener
{
    final EulaAcceptListener parent;

    EulaSaveOnClick(EulaAcceptListener parent)
    {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        SharedPreferences.Editor editeur = parent.preferences.edit();
        editeur.putInt("net.melrobex.FindTheSun.eula.version.lu", parent.version);
        editeur.commit();
        // The commit comes before the callback, so a check made inside the callback already finds
        // the EULA accepted.
        if (parent.callback != null) parent.callback.run();
    }
}
