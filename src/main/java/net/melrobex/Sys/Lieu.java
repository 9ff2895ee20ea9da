package net.melrobex.Sys;

import android.location.Location;

/**
 * Classe de décoration de Location de la bibliothèque Android
 * Ajoute des méthodes de formatage utiles
 */
public class Lieu extends Location
{
    /**
     * The Location base is built with a null provider.
     */
    protected Lieu()
    {
        super((String)null);
    }

    /**
     * Formate des coordonnées en chaîne affichable
     *
     * @param pos Objet contenant les coordonnées géographiques
     * @return Texte affichable
     */
    public static String formatCoordinates(net.melrobex.math.Pair pos)
    {
        String str;

        final int format = 0; // Degrés décimaux. Peut être 1 (minutes) ou 2 (secondes)

        // A negative latitude is shown as its absolute value with an S suffix, for example -12.5
        // becomes "12.5" followed by S.
        if ((Double)pos.first >= 0)
            str = Location.convert((Double)pos.first, format) + "\u00b0N ";
        else
            str = Location.convert(-((Double)pos.first), format) + "\u00b0S ";

        // A negative longitude is shown as its absolute value with a W suffix instead of E.
        if ((Double)pos.second >= 0)
            str += Location.convert((Double)pos.second, format) + "\u00b0E";
        else
            str += Location.convert(-((Double)pos.second), format) + "\u00b0W";

        return str;
    }
}
