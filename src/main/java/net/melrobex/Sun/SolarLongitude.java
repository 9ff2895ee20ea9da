package net.melrobex.Sun;

final class SolarLongitude
{
    public double eclipticLongitude;

    public void computeSunLongitude( double julianDay )
    {
        // Days are counted from JD 2444238.5, the epoch the mean rates below refer to.
        double dayszj = julianDay - 2444238.5;
        double eea  = Astronomy.normalizeDegrees( (0.9856473320990837 * dayszj) );
        double  gew  = Astronomy.normalizeDegrees( (eea + 278.83354 -
                                       282.596403) );
        // Solves Kepler's equation for the mean anomaly with an eccentricity of 0.016718.
        double eea1 = Astronomy.eccentricAnomaly(gew, 0.016718);
        double  gb   = Math.sqrt(1.0340044870138985);
        // 114.59... is 2 * 180 / pi, turning the half-angle true-anomaly formula back into
        // degrees.
        double  ida  = Astronomy.normalizeDegrees( (114.59155902616465 * Math.atan(gb *
                                                         Math.tan(eea1 / 2.0))
                                       + 282.596403) );

        double C   = Astronomy.normalizeDegrees( (13.1763966 * dayszj
                                      + 64.975464) );

        double S   = Astronomy.normalizeDegrees( (C - 0.1114041 * dayszj
                                      - 349.383063) );

        // The largest periodic correction, scaled by 1.2739 degrees.
        double H   =  1.2739 * Math.sin(0.017453292519943295 * (2*(C - ida) - S));

        double eea2 = 0.1858 * Math.sin(0.017453292519943295 * gew);

        double ge = S + H - eea2 - (0.37 * Math.sin(0.017453292519943295 * gew));

        double Mw  = 6.2886 * Math.sin(0.017453292519943295 * ge);

        double A4  = 0.214 * Math.sin(0.017453292519943295 * 2 * ge);

        double dma  = C + H + Mw - eea2 + A4;

        double edl  = 0.6583 * Math.sin(0.017453292519943295 * (2*(dma - ida)));

        // Result is in radians within one turn, e.g. 180 degrees gives pi.
        this.eclipticLongitude = Astronomy.normalizeDegrees( (dma + edl - ida)) * 6.283185307179586 / 360;
    }
}
