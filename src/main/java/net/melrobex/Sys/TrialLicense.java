package net.melrobex.Sys;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.GregorianCalendar;

/**
 * Gestionnaire de licence à période d'essai
 */
public class TrialLicense
{
	/**
	 * Trial length in milliseconds, compared with the elapsed time since the start time.
	 */
	public long validityMs;
	public String startKey;
	public String endKey;
	public LicenceStatus status;

    final private SharedPreferences prefs;
    /**
     * One editor is shared by all writes, so each commit also saves any earlier pending puts.
     */
    final private SharedPreferences.Editor editor;

	// Enregistrer la même heure comme début et comme dernière heure vue
	private void saveTimes(long time)
	{
		editor.putLong(startKey, time);
		editor.putLong(endKey, time);
		editor.commit();
	}

    public TrialLicense()
    {
        // Preferences belong to the activity that is current at construction time.
        this.prefs = BaseActivity.current().getPreferences(Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

	// Rendre la licence valide à partir de maintenant
	final public void renew()
	{
		this.status = LicenceStatus.Valide;
		// Start and last-seen times are both set to now, so the full validity period starts over.
		saveTimes((new GregorianCalendar()).getTimeInMillis());
	}

    /**
     * Vérifier le statut de la licence
     *
     * @return Statut de la licence
     */
	final public LicenceStatus checkStatus()
	{
		// A missing start key means no trial was ever recorded, which gives Absent and no writes.
		if (prefs.contains(startKey))
		{
			status = LicenceStatus.Expire;
			// A missing end time falls back to the start time, which means no elapsed time has
			// been seen.
			long fakeStartTime = net.melrobex.prefs.Prefs.getLongOrDefault(prefs, startKey, 0);
			long fakeCurrentTime = net.melrobex.prefs.Prefs.getLongOrDefault(prefs, endKey, fakeStartTime);
			long realCurrentTime = (new GregorianCalendar()).getTimeInMillis();
			// La dernière heure vue ne peut précéder le début : ramener le début à cette heure
			if (fakeCurrentTime < fakeStartTime)
				fakeStartTime -= (fakeStartTime - fakeCurrentTime);
			// L'horloge a été reculée : avancer d'autant le début dans le passé
			if (realCurrentTime < fakeCurrentTime)
				fakeStartTime -= fakeCurrentTime - realCurrentTime;
			// The start is clamped at 0 so that repeated backward shifts cannot go negative.
			if (fakeStartTime < 0)
				fakeStartTime = 0;
			// Valide tant que le délai n'est pas dépassé
			if (realCurrentTime - fakeStartTime <= validityMs)
				status = LicenceStatus.Valide;
			// The adjusted start is always saved, so clock corrections add up across checks.
			editor.putLong(startKey, fakeStartTime);
			// The last-seen time only moves forward.
			if (realCurrentTime > fakeCurrentTime) editor.putLong(endKey, realCurrentTime);
			editor.commit();
		}
		else
			status = LicenceStatus.Absent;

		return status;
	}
}
