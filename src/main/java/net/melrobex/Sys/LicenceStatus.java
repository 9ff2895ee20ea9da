package net.melrobex.Sys;

/**
 * Enumération du statut de licence sur l'appareil
 */
public enum LicenceStatus
{
    /**
     * Aucune information disponible sur le téléphone
     */
    Absent,
    /**
     * Licence détectée mais dont la date d'expiration est passée
     */
    Expire,
    /**
     * Licence valide
     */
    Valide
}
