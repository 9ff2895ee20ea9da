/*
 * Computes five angles in radians from a Julian day. Each angle is a cubic polynomial in time,
 * given in degrees, then converted to radians and wrapped through Astronomy.normalizeRadians.
 */
package net.melrobex.Sun;

final class FundamentalArguments
{
    final Astronomy owner;

    FundamentalArguments(Astronomy owner)
    {
        this.owner = owner;
    }

    public void computeFundamentals( double julianDay )
    {
        // T counts Julian centuries of 36525 days from the J2000 epoch, so julianDay 2451545.0
        // gives T = 0 and each polynomial reduces to its constant term.
        final double  T      = (julianDay - 2451545.0) / 36525.0;
        final double[] arg    = new double[5];
        final double T2     = T * T;
        final double T3     = T2 * T;

        arg[0] = 0.017453292519943295 * (297.850363 + 445267.11148*T - 0.0019142 * T2 +
                                 T3/189474);
        arg[1] = 0.017453292519943295 * (357.52772 + 35999.05034*T - 0.0001603 * T2 -
                                 T3/300000);
        arg[2] = 0.017453292519943295 * (134.96298 + 477198.867398*T + 0.0086972 * T2 +
                                 T3/56250);
        arg[3] = 0.017453292519943295 * (93.27191 + 483202.017538*T - 0.0036825 * T2 +
                                 T3/327270);
        // Same form as the others with the degree-to-radian factor applied last; its T term is
        // negative, so this angle decreases as time advances.
        arg[4] = (125.04452 - T * 1934.136261 + T2 * 0.0020708 + T3/450000) * 0.017453292519943295;
        for ( int i = 0; i < 5; ++i )
            arg[i] = Astronomy.normalizeRadians(arg[i]);
    }
}
