package net.melrobex.Sun;

final class HorizontalCoords
{
    public double    azimuth;
    public double    altitude;

    final Astronomy  owner;

    HorizontalCoords(Astronomy owner)
    {
        this.owner = owner;
    }


    /**
     * Inputs and outputs are in degrees; the sidereal angle is converted to radians first.
     */
    public void computeHorizontal( double julianDay, double eclipticLongitude, double eclipticLatitude )
    {
        double siderealTime   = 0.017453292519943295 * owner.siderealDegrees(julianDay);
        final double x   = (Math.cos(siderealTime) * Math.sin(0.017453292519943295 * eclipticLongitude) -
                            Math.tan(0.017453292519943295 * eclipticLatitude) * Math.sin(siderealTime));
        final double y   = Math.cos(0.017453292519943295 * eclipticLongitude);
        // atan2 covers all four quadrants, and normalizing maps the azimuth into one full turn.
        azimuth   = Astronomy.normalizeDegrees( 57.29577951308232 * Math.atan2(x,y) );

        double dml = Math.sin(siderealTime) * Math.sin(0.017453292519943295 * eclipticLongitude) *
                     Math.cos(0.017453292519943295 * eclipticLatitude);
        // asin keeps the altitude between -90 and 90 degrees.
        altitude = Math.asin(Math.cos(siderealTime) * Math.sin(0.017453292519943295 * eclipticLatitude) +
                             dml) * 57.29577951308232;
    }
}
