package net.melrobex.Sun;

/**
 * Mutable holder for azimuth, altitude, declination, longitude and latitude, linked to one
 * SunModel.
 */
final class SunPosition
{
    final SunModel owner;

    SunPosition(SunModel owner)
    {
        this.owner = owner;
    }

    double azimuth, altitude, declination;
    double longitude, latitude;
}
