package net.melrobex.Sun;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.melrobex.Gui.ResourceBitmaps;
import net.melrobex.Moon.R;
import net.melrobex.math.JulianCalendar;
import net.melrobex.math.ShadowRenderer;
import net.melrobex.math.Vector3;

/**
 * The moon's place and phase, the moon's images and the calendar strip.
 */
public class Astronomy
{
    /* Meeus, Astronomical Algorithms, table 47.A: multiples of D, M, M', F and the sum l (1e-6 degree). */
    static final int[][] lonArgs = {
        {0, 0, 1, 0}, {2, 0, -1, 0}, {2, 0, 0, 0}, {0, 0, 2, 0}, {0, 1, 0, 0}, {0, 0, 0, 2},
        {2, 0, -2, 0}, {2, -1, -1, 0}, {2, 0, 1, 0}, {2, -1, 0, 0}, {0, 1, -1, 0}, {1, 0, 0, 0},
        {0, 1, 1, 0}, {2, 0, 0, -2}, {0, 0, 1, 2}, {0, 0, 1, -2}, {4, 0, -1, 0}, {0, 0, 3, 0},
        {4, 0, -2, 0}, {2, 1, -1, 0}, {2, 1, 0, 0}, {1, 0, -1, 0}, {1, 1, 0, 0}, {2, -1, 1, 0},
        {2, 0, 2, 0}, {4, 0, 0, 0}, {2, 0, -3, 0}, {0, 1, -2, 0}, {2, 0, -1, 2}, {2, -1, -2, 0},
        {1, 0, 1, 0}, {2, -2, 0, 0}, {0, 1, 2, 0}, {0, 2, 0, 0}, {2, -2, -1, 0}, {2, 0, 1, -2},
        {2, 0, 0, 2}, {4, -1, -1, 0}, {0, 0, 2, 2}, {3, 0, -1, 0}, {2, 1, 1, 0}, {4, -1, -2, 0},
        {0, 2, -1, 0}, {2, 2, -1, 0}, {2, 1, -2, 0}, {2, -1, 0, -2}, {4, 0, 1, 0}, {0, 0, 4, 0},
        {4, -1, 0, 0}, {1, 0, -2, 0}, {2, 1, 0, -2}, {0, 0, 2, -2}, {1, 1, 1, 0}, {3, 0, -2, 0},
        {4, 0, -3, 0}, {2, -1, 2, 0}, {0, 2, 1, 0}, {1, 1, -1, 0}, {2, 0, 3, 0}, {2, 0, -1, -2}};
    /**
     * Row for row parallel to lonArgs, so the two must keep the same order. 6288774 stands for
     * 6.288774 degrees.
     */
    static final int[] lonAmps = {
        6288774, 1274027, 658314, 213618, -185116, -114332, 58793, 57066, 53322, 45758,
        -40923, -34720, -30383, 15327, -12528, 10980, 10675, 10034, 8548, -7888,
        -6766, -5163, 4987, 4036, 3994, 3861, 3665, -2689, -2602, 2390,
        -2348, 2236, -2120, -2069, 2048, -1773, -1595, 1215, -1110, -892,
        -810, 759, -713, -700, 691, 596, 549, 537, 520, -487,
        -399, -381, 351, -340, 330, 327, -323, 299, 294, 0};
    /* Meeus, table 47.B: multiples of D, M, M', F and the sum b (1e-6 degree). */
    static final int[][] latArgs = {
        {0, 0, 0, 1}, {0, 0, 1, 1}, {0, 0, 1, -1}, {2, 0, 0, -1}, {2, 0, -1, 1}, {2, 0, -1, -1},
        {2, 0, 0, 1}, {0, 0, 2, 1}, {2, 0, 1, -1}, {0, 0, 2, -1}, {2, -1, 0, -1}, {2, 0, -2, -1},
        {2, 0, 1, 1}, {2, 1, 0, -1}, {2, -1, -1, 1}, {2, -1, 0, 1}, {2, -1, -1, -1}, {0, 1, -1, -1},
        {4, 0, -1, -1}, {0, 1, 0, 1}, {0, 0, 0, 3}, {0, 1, -1, 1}, {1, 0, 0, 1}, {0, 1, 1, 1},
        {0, 1, 1, -1}, {0, 1, 0, -1}, {1, 0, 0, -1}, {0, 0, 3, 1}, {4, 0, 0, -1}, {4, 0, -1, 1},
        {0, 0, 1, -3}, {4, 0, -2, 1}, {2, 0, 0, -3}, {2, 0, 2, -1}, {2, -1, 1, -1}, {2, 0, -2, 1},
        {0, 0, 3, -1}, {2, 0, 2, 1}, {2, 0, -3, -1}, {2, 1, -1, 1}, {2, 1, 0, 1}, {4, 0, 0, 1},
        {2, -1, 1, 1}, {2, -2, 0, -1}, {0, 0, 1, 3}, {2, 1, 1, -1}, {1, 1, 0, -1}, {1, 1, 0, 1},
        {0, 1, -2, -1}, {2, 1, -1, -1}, {1, 0, 1, 1}, {2, -1, -2, -1}, {0, 1, 2, 1}, {4, 0, -2, -1},
        {4, -1, -1, -1}, {1, 0, 1, -1}, {4, 0, 1, -1}, {1, 0, -1, -1}, {4, -1, 0, -1}, {2, -2, 0, 1}};
    /**
     * Row for row parallel to latArgs, in the same units of 1e-6 degree.
     */
    static final int[] latAmps = {
        5128122, 280602, 277693, 173237, 55413, 46271, 32573, 17198, 9266, 8822,
        8216, 4324, 4200, -3359, 2463, 2211, 2065, -1870, 1828, -1794,
        -1749, -1565, -1491, -1475, -1410, -1344, -1335, 1107, 1021, 833,
        777, 671, 607, 596, 491, -451, 439, 422, 421, -366,
        -351, 331, 315, 302, -283, -229, 223, 223, -220, -220,
        -185, 181, -177, 176, 166, -164, 132, -119, 115, 107};

    /* The moon's art at the size of the ImageLune view and at the size of the sky sprite. */
    final Bitmap imageSource;
    final Bitmap spriteSource;

    /**
     * Both bitmaps come from the same raw image, decoded once for each size.
     */
    Astronomy(Resources resources, int imageSize, int spriteSize) throws IOException
    {
        imageSource = ResourceBitmaps.load(resources, R.raw.lune, new IndexedGlowOptions(this, imageSize));
        spriteSource = ResourceBitmaps.load(resources, R.raw.lune, new IndexedSpriteOptions(this, spriteSize));
    }

    /**
     * The floor keeps negatives in range: -30 gives 330 and 725 gives 5, so the result lies in [0,
     * 360).
     */
    static double normalizeDegrees(double degrees)
    {
        return degrees - 360.0 * Math.floor(degrees / 360.0);
    }

    static double normalizeRadians(double radians)
    {
        // Same as normalizeDegrees, over [0, 2 pi).
        return radians - 2 * Math.PI * Math.floor(radians / (2 * Math.PI));
    }

    /**
     * Solves Kepler's equation E - e sin E = M by Newton's method; M in degrees, E in radians.
     */
    static double eccentricAnomaly(double meanAnomaly, double eccentricity)
    {
        double m = Math.toRadians(meanAnomaly);
        // Starting from E = M converges quickly for a small eccentricity such as 0.016718; the
        // denominator stays positive while the eccentricity is below 1.
        double anomaly = m;
        double delta;
        do
        {
            delta = anomaly - eccentricity * Math.sin(anomaly) - m;
            anomaly -= delta / (1 - eccentricity * Math.cos(anomaly));
        }
        while (Math.abs(delta) > 1e-9);
        return anomaly;
    }

    /**
     * The obliquity of the ecliptic in degrees, the angle EquatorialCoords turns the ecliptic by.
     */
    double obliquityDegrees(double julianDay)
    {
        // Counts 36525-day centuries from JD 2451545.0; at that day the result is 23.4392911.
        return 23.4392911 - 0.0130042 * (julianDay - 2451545.0) / 36525.0;
    }

    /**
     * The moon's direction in the observer's east-north-up frame.
     */
    void moonPosition(SunModel observer, double julianDay, Vector3 out)
    {
        // Fresh helpers are made for each call, so calls share nothing but this object.
        MoonPosition moon = new MoonPosition(this);
        moon.computeMoon(julianDay);
        EquatorialCoords equatorial = new EquatorialCoords(this);
        equatorial.computeEquatorial(julianDay, moon.longitude, moon.latitude);
        SunModel.toLocal(observer, julianDay, equatorial.rightAscension, equatorial.declination, out);
    }

    /**
     * The moon's age angle in radians: 0 at new moon, pi at full moon.
     */
    static double phase(double julianDay)
    {
        MoonAge age = new MoonAge();
        age.computeAge(julianDay);
        return age.angle;
    }

    /**
     * The moon's art with the night side of the given phase darkened.
     */
    static Bitmap phaseImage(Bitmap source, double phase)
    {
        ShadowRenderer shadow = new ShadowRenderer();
        shadow.setSource(source);
        // Integer division: a 65 px image gives a radius of 32, centred on pixel 32.
        shadow.setRadius((source.getWidth() - 1) / 2);
        return shadow.renderShadow(phase);
    }

    /**
     * One bar a day from 31 days before the date to 31 after: the share of the day the sun is up,
     * or in moon mode the lit share of the moon. The date's own day is marked at the top.
     */
    CachedImage calendar(SunModel observer, GregorianCalendar date, DisplayMode mode, int width, int height)
    {
        Bitmap strip = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(strip);
        Paint paint = new Paint();
        paint.setColor(mode == DisplayMode.Lune ? 0xFFE0E0E0 : 0xFFFFD700);
        // There are 63 bars: 31 days before, the date itself, and 31 after. Index 31 is the date.
        float step = width / 63f;
        Vector3 sun = new Vector3();
        for (int day = 0; day < 63; day++)
        {
            // A clone, so the caller's date is never moved.
            GregorianCalendar midnight = (GregorianCalendar) date.clone();
            midnight.add(Calendar.DAY_OF_YEAR, day - 31);
            // Midnight is taken in the calendar's own time zone.
            PositionThread.startOfDay(midnight, 0);
            float share = 0;
            // In moon mode the day is sampled at noon, and (1 - cos phase) / 2 gives 0 at new
            // moon, 0.5 at a quarter and 1 at full.
            if (mode == DisplayMode.Lune)
                share = (float) (1 - Math.cos(phase(JulianCalendar.julianDay(midnight.getTimeInMillis() + 43200000L)))) / 2;
            else
                for (int half = 0; half < 48; half++)
                {
                    // There are 48 half-hour samples, each worth 1/48 while the sun is on or above
                    // the horizon, so 24 samples up gives 0.5.
                    SunModel.computePosition(observer, JulianCalendar.julianDay(midnight.getTimeInMillis() + half * 1800000L), sun);
                    if (sun.z >= 0)
                        share += 1 / 48f;
                }
            // Bars rise from the bottom to the share of the full height.
            canvas.drawRect(day * step, height * (1 - share), (day + 1) * step, height, paint);
        }
        paint.setColor(0xFFFF3030);
        // The marker sits over the date's bar, in the top fifth of the strip.
        canvas.drawRect(31 * step, 0, 32 * step, height * 0.2f, paint);
        return mode == DisplayMode.Lune ? new LuneIcon(this, strip) : new SoleilIcon(this, strip);
    }
}
