/*
 * Computes the Moon's ecliptic longitude and latitude in degrees for a Julian day and stores them
 * in two public fields, which callers read after computeMoon returns. The mean arguments are
 * polynomials in time. The periodic terms come from Astronomy's shared coefficient and amplitude
 * tables, each term scaled by an eccentricity factor. A few additive terms built from three extra
 * angles are added to each sum.
 */
package net.melrobex.Sun;

final class MoonPosition
{
    public double    longitude;
    public double    latitude;

    final Astronomy  owner;

    MoonPosition(Astronomy owner)
    {
        this.owner = owner;
    }

    public void computeMoon(double julianDay)
    {
        /* mean longitude followed by the four periodic-term arguments */
        double[] args = new double[5];
        /* eccentricity factors, picked by the multiple of the second argument */
        double[] e = new double[3];
        int i;

        // Time in Julian centuries from J2000; at julianDay 2451545.0, T is 0 and args[0] reduces
        // to 218.3164591 degrees expressed in radians.
        final double T = (julianDay - (2451545.0)) / 36525.0,
                   T2 = T * T, T3 = T2 * T, T4 = T3 * T;
        double lunarLongitude = 0.0,
                   lunarLatitude = 0.0;

        e[0] = 1.0;
        // Eccentricity factor that shrinks with time: at T = 1 it is 1 - 0.002516 - 0.0000074 =
        // 0.9974766. e[2] squares it for terms whose multiple of args[2] is two.
        e[1] = 1.0 - 0.002516*T - 0.0000074*T2;
        e[2] = e[1] * e[1];

        args[0] = Astronomy.normalizeRadians(0.017453292519943295 * (
            (218.3164591 + 481267.88134236*T - 0.0013268*T2 + T3/538841.0 -
             T4 / 65194000.0)));
        args[1] = Astronomy.normalizeRadians(0.017453292519943295 * (
            (297.8502042 + 445267.11151680*T - 0.0016300*T2 + T3/545868.0 -
             T4 / 113065000.0)));
        args[2] = Astronomy.normalizeRadians(0.017453292519943295 * (
            (357.5291092 + 35999.0502909*T - 0.0001536*T2 + T3/24490000.0)));
        args[3] = Astronomy.normalizeRadians(0.017453292519943295 * (
            (134.9634114 + 477198.8676313*T + 0.0089970*T2 + T3/69699.0 -
             T4 / 14712000.0)));
        args[4] = Astronomy.normalizeRadians(0.017453292519943295 * (
            (93.2720993 + 483202.0175273*T - 0.0034029*T2 - T3/3526000.0 +
             T4 / 863310000.0)));

        // Three extra angles used only by the additive terms that follow each periodic sum.
        final double A1 = Astronomy.normalizeRadians( 0.017453292519943295 * (119.75 + 131.849*T) );
        final double A2 = Astronomy.normalizeRadians( 0.017453292519943295 * (53.09 + 479264.290*T) );
        final double A3 = Astronomy.normalizeRadians( 0.017453292519943295 * (313.45 + 481266.484*T) );

        {

            /* the periodic sums */
            double sum = 0;

        /* Longitude */
            for ( i = 0; i < 60; ++i )
            {
                final double angle =
                    (args[1]*Astronomy.lonArgs[i][0] +
                     args[2]*Astronomy.lonArgs[i][1] +
                     args[3]*Astronomy.lonArgs[i][2] +
                     args[4]*Astronomy.lonArgs[i][3]);
                   // The absolute multiple of args[2] indexes e, so each table's second column
                   // must stay within -2..2, and the tables need at least 60 rows of four entries;
                   // a multiple of -2 picks e[2].
                   sum += Astronomy.lonAmps[i] * Math.sin(angle) * e[Math.abs(Astronomy.lonArgs[i][1])];
            }
            lunarLongitude = 3958.0*Math.sin(A1)
                + 1962.0*Math.sin(args[0] - args[4])
                + 318.0*Math.sin(A2) + sum;

        /* Latitude */
        sum = 0;
        for ( i = 0; i < 60; ++i )
        {
                final double angle =
                    (args[1]*Astronomy.latArgs[i][0] +
                     args[2]*Astronomy.latArgs[i][1] +
                     args[3]*Astronomy.latArgs[i][2] +
                     args[4]*Astronomy.latArgs[i][3]);
                   sum += Astronomy.latAmps[i] * Math.sin(angle) * e[Math.abs(Astronomy.latArgs[i][1])];
        }
            lunarLatitude =
                 -2235.0*Math.sin(args[0])
                + 382.0*Math.sin(A3)
                + 175.0*Math.sin(A1 - args[4])
                + 175.0*Math.sin(A1 + args[4])
                + 127.0*Math.sin(args[0] - args[3])
                - 115.0*Math.sin(args[0] + args[3]) + sum;
        }

        /* sums are in millionths of a degree */
        this.longitude = lunarLongitude/1E06 + 57.29577951308232 * args[0];
        // Latitude has no mean term, so it is the periodic total alone, converted to degrees.
        this.latitude  = lunarLatitude/1E06;
    }
}
