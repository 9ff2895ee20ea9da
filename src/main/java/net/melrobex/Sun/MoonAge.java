/*
 * Works out the moon's age angle for a Julian day. It starts from the mean motions of the sun and
 * the moon, adds a few periodic sine corrections, and stores the gap between the two longitudes in
 * angle. Astronomy.phase reads angle after computeAge.
 */
package net.melrobex.Sun;

final class MoonAge
{
    public double angle;

    public void computeAge( double julianDay )
    {
        double days = julianDay - 2444238.5;
        double sunMeanAngle  = Astronomy.normalizeDegrees( (0.9856473320990837 * days) );
        double  sunMeanAnomaly  = Astronomy.normalizeDegrees( (sunMeanAngle + 278.83354 -
                                       282.596403) );
        // The result is in radians, so halving it at the next step gives a half-angle ready for
        // tan.
        double sunEccentricAnomaly = Astronomy.eccentricAnomaly(sunMeanAnomaly, 0.016718);
        // The value under the root matches (1+e)/(1-e) for the eccentricity 0.016718 passed just
        // above.
        double  eccentricityFactor   = Math.sqrt(1.0340044870138985);
        // Doubling the atan half-angle and turning it into degrees gives the true anomaly. Adding
        // back the constant subtracted in the mean anomaly turns that into a longitude.
        double  sunLongitude  = Astronomy.normalizeDegrees( (114.59155902616465 * Math.atan(eccentricityFactor *
                                                         Math.tan(sunEccentricAnomaly / 2.0))
                                       + 282.596403) );

        double moonMeanLongitude   = Astronomy.normalizeDegrees( (13.1763966 * days
                                      + 64.975464) );

        double moonMeanAnomaly   = Astronomy.normalizeDegrees( (moonMeanLongitude - 0.1114041 * days
                                      - 349.383063) );

        double evection   =  1.2739 * Math.sin(0.017453292519943295 * (2*(moonMeanLongitude - sunLongitude) - moonMeanAnomaly));

        double annualEquation = 0.1858 * Math.sin(0.017453292519943295 * sunMeanAnomaly);

        // This value is not normalized, but it only feeds sines, so its range does not matter.
        double moonAnomaly = moonMeanAnomaly + evection - annualEquation - (0.37 * Math.sin(0.017453292519943295 * sunMeanAnomaly));

        double centreEquation  = 6.2886 * Math.sin(0.017453292519943295 * moonAnomaly);

        double centreCorrection  = 0.214 * Math.sin(0.017453292519943295 * 2 * moonAnomaly);

        double moonLongitude  = moonMeanLongitude + evection + centreEquation - annualEquation + centreCorrection;

        double variation  = 0.6583 * Math.sin(0.017453292519943295 * (2*(moonLongitude - sunLongitude)));

        // Subtracting the sun's longitude and normalizing gives degrees in [0, 360), which are
        // then scaled to radians in [0, 2π). For example, a moon 180 degrees ahead of the sun
        // gives π, which is full moon.
        this.angle = Astronomy.normalizeDegrees( (moonLongitude + variation - sunLongitude)) * 6.283185307179586 / 360;
    }
}
