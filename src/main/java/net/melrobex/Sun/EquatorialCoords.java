package net.melrobex.Sun;

/**
 * Turns ecliptic coordinates into right ascension and declination using the owner's obliquity.
 */
final class EquatorialCoords
{
    public double    rightAscension;
    public double    declination;

    final Astronomy  owner;

    EquatorialCoords(Astronomy owner)
    {
        this.owner = owner;
    }


    /**
     * Inputs and outputs are in degrees; the obliquity is converted to radians first.
     */
    public void computeEquatorial( double julianDay, double eclipticLongitude, double eclipticLatitude )
    {
        // 0.017453292519943295 is pi / 180, and 57.29577951308232 below is 180 / pi.
        double obliquity   = 0.017453292519943295 * owner.obliquityDegrees(julianDay);
        final double x   = (Math.cos(obliquity) * Math.sin(0.017453292519943295 * eclipticLongitude) -
                            Math.tan(0.017453292519943295 * eclipticLatitude) * Math.sin(obliquity));
        final double y   = Math.cos(0.017453292519943295 * eclipticLongitude);
        // atan2 covers all four quadrants, and normalizing maps the right ascension into one
        // full turn.
        rightAscension   = Astronomy.normalizeDegrees( 57.29577951308232 * Math.atan2(x,y) );

        double obliquityTerm = Math.sin(obliquity) * Math.sin(0.017453292519943295 * eclipticLongitude) *
                     Math.cos(0.017453292519943295 * eclipticLatitude);
        // asin keeps the declination between -90 and 90 degrees.
        declination = Math.asin(Math.cos(obliquity) * Math.sin(0.017453292519943295 * eclipticLatitude) +
                             obliquityTerm) * 57.29577951308232;
    }
}
