package net.melrobex.Sys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStreamReader;

import net.melrobex.Moon.R;
import net.melrobex.io.LineReader;

/**
 * Permet de vérifier les conditions de licence
 */
public class LicenceChecker
{
    /**
     * Display the EULA for this program if it hasn't been accepted already.
     *
     * @param onAcceptCallback Runnable that will be executed if the user accepts the EULA.
     */
    static void checkEula(DialogContent formulaireAlerte, Runnable onAcceptCallback)
    {
        final int version;

        try
        {
            // Récupérer le numéro de version de l'application
            version = BaseActivity.current().getPackageManager().getPackageInfo(BaseActivity.current().getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
        }
        catch (PackageManager.NameNotFoundException nameNotFound) { throw new Error(nameNotFound); }

        // Ouvrir les préférences de l'application
        SharedPreferences prefs = BaseActivity.current().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The current app version is written as "seen" before the EULA is decided, so the news
        // dialog is not shown again.
        editor.putInt("net.melrobex.FindTheSun.nouveautes.version.lue", version);
        editor.commit();

        // With no stored value, -1 is below any EULA version of 0 or more, so the EULA is shown.
        int lastVersionEula = -1;

        try
        {
            // Récupérer le dernier numéro de version EULA enregistré
            lastVersionEula = prefs.getInt("net.melrobex.FindTheSun.eula.version.lu", -1);
        }
        catch (ClassCastException cll) { }

        // Obtenir le numéro de version courant de l'EULA
        final int lastEulaVersion = BaseActivity.current().resources.getIntArray(R.array.versionEula)[0];

        if (lastVersionEula < lastEulaVersion)
        {
            // Afficher le contrat de licence
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.current());
            builder.setTitle("End User Licence Agreement");
            LineReader stream = new LineReader(new InputStreamReader(BaseActivity.current().getResources().openRawResource(R.raw.eula)));

            String message;

            message = stream.readAll();

            // A failure on close is ignored because the text has already been read.
            try { stream.close(); } catch (IOException ignore) { }

            builder.setMessage(message);
            // Accepting stores the EULA version, either directly or after a further confirmation
            // dialog.
            builder.setPositiveButton(BaseActivity.current().resources.getString(R.string.UnderstandAcceptLicence), new EulaAcceptListener(formulaireAlerte, prefs, lastEulaVersion, onAcceptCallback));
            builder.setNegativeButton(BaseActivity.current().resources.getString(R.string.Cancel), new AppExitOnClick());
            builder.setOnCancelListener(new AppExitOnCancel());
            builder.setOnCancelListener(new ExitOnCancelDialog());
            builder.show();
        }
        else if (onAcceptCallback != null) onAcceptCallback.run();
    }

    /**
     * Display what's new in this version if needed, then the EULA if it hasn't been accepted already.
     *
     * @param onAcceptCallback Runnable that will be executed if the user accepts the EULA.
     */
    public static void checkVersion(DialogContent formulaireAlerte, Runnable onAcceptCallback)
    {
        final int version;

        try
        {
            // Récupérer le numéro de version de l'application
            version = BaseActivity.current().getPackageManager().getPackageInfo(BaseActivity.current().getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
        }
        catch (PackageManager.NameNotFoundException nameNotFound) { throw new Error(nameNotFound); }

        // Ouvrir les préférences de l'application
        SharedPreferences prefs = BaseActivity.current().getPreferences(Context.MODE_PRIVATE);

        // -0x2e serves as the "never recorded" marker, which separates a first run from an
        // upgrade.
        int version2 = -0x2e;

        try
        {
            // Récupérer le dernier numéro de version enregistré
            version2 = prefs.getInt("net.melrobex.FindTheSun.nouveautes.version.lue", -0x2e);
        }
        catch (ClassCastException cll) { }

        // À la première exécution, pas de nouveautés : passer directement au contrat de licence
        if (version2 == -0x2e)
        {
            checkEula(formulaireAlerte, onAcceptCallback);
        }
        else if (version2 < version)
        {
            // Afficher le message avec les nouveautés de cette version
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.current());
            builder.setTitle(BaseActivity.current().resources.getString(R.string.TheLatestVersionHasBeenInstalled));
            LineReader stream = new LineReader(new InputStreamReader(BaseActivity.current().getResources().openRawResource(R.raw.nouveautes)));

            String message;

            message = stream.readAll();

            try { stream.close(); } catch (IOException ignore) { }

            builder.setMessage(message);
            // The EULA check runs after the notes whether they are acknowledged or cancelled.
            builder.setPositiveButton(BaseActivity.current().resources.getString(R.string.ok), new RecheckOnClick(formulaireAlerte, onAcceptCallback));
            builder.setOnCancelListener(new RecheckOnCancel(formulaireAlerte, onAcceptCallback));
            builder.show();
        }
        else
        {
            checkEula(formulaireAlerte, onAcceptCallback);
        }
    }
}
