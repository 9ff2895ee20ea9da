package net.melrobex.Sun;

import net.melrobex.math.JulianCalendar;
import net.melrobex.math.Vector3;

/**
 * The observer's place and the sun seen from it. Directions are unit vectors in the observer's
 * east-north-up frame (x east, y north, z up).
 */
public class SunModel
{
    final SunPosition position = new SunPosition(this);

    SunModel(double latitude, double longitude)
    {
        position.latitude = latitude;
        position.longitude = longitude;
    }

    /**
     * The sun's direction at the given Julian day (UT), after Meeus's low-accuracy method (ch. 25);
     * also fills the model's position: declination, altitude and azimuth (from north through east),
     * in degrees.
     */
    static void computePosition(SunModel model, double julianDay, Vector3 out)
    {
        // Julian centuries since JD 2451545.0.
        double T = (julianDay - 2451545.0) / 36525.0;
        double meanAnomaly = Math.toRadians(357.52911 + 35999.05029 * T - 0.0001537 * T * T);
        double node = Math.toRadians(125.04 - 1934.136 * T);
        double longitude = Math.toRadians(280.46646 + 36000.76983 * T + 0.0003032 * T * T
            + (1.914602 - 0.004817 * T - 0.000014 * T * T) * Math.sin(meanAnomaly)
            + (0.019993 - 0.000101 * T) * Math.sin(2 * meanAnomaly) + 0.000289 * Math.sin(3 * meanAnomaly)
            - 0.00569 - 0.00478 * Math.sin(node));
        double obliquity = Math.toRadians(23.4392911 - 0.0130042 * T + 0.00256 * Math.cos(node));
        // atan2 keeps the quadrant; a negative result is fine, since toLocal only takes sines and
        // cosines of it.
        double rightAscension = Math.toDegrees(Math.atan2(Math.cos(obliquity) * Math.sin(longitude), Math.cos(longitude)));
        model.position.declination = Math.toDegrees(Math.asin(Math.sin(obliquity) * Math.sin(longitude)));
        // toLocal reads the stored latitude and longitude, which the constructor sets.
        toLocal(model, julianDay, rightAscension, model.position.declination, out);
        model.position.altitude = Math.toDegrees(Math.asin(out.z));
        // The azimuth runs from north through east: x = 1, y = 0 gives 90.
        model.position.azimuth = Astronomy.normalizeDegrees(Math.toDegrees(Math.atan2(out.x, out.y)));
    }

    /**
     * Turns a right ascension and a declination (degrees) into the observer's frame through the
     * local sidereal time.
     */
    static void toLocal(SunModel model, double julianDay, double rightAscension, double declination, Vector3 out)
    {
        double days = julianDay - 2451545.0;
        // The sidereal angle in degrees is left unnormalized, since only its sine and cosine are
        // used.
        double sidereal = 280.46061837 + 360.98564736629 * days + 0.000387933 * Math.pow(days / 36525.0, 2);
        // The longitude is added, so east must be positive.
        double hourAngle = Math.toRadians(sidereal + model.position.longitude - rightAscension);
        double latitude = Math.toRadians(model.position.latitude);
        double delta = Math.toRadians(declination);
        out.x = (float) (-Math.cos(delta) * Math.sin(hourAngle));
        out.y = (float) (Math.cos(latitude) * Math.sin(delta) - Math.sin(latitude) * Math.cos(delta) * Math.cos(hourAngle));
        // z is the sine of the altitude: 1 straight up, negative below the horizon.
        out.z = (float) (Math.sin(latitude) * Math.sin(delta) + Math.cos(latitude) * Math.cos(delta) * Math.cos(hourAngle));
    }

    /**
     * Sunrise and sunset between two times (epoch ms, the day's midnights), on the geometric
     * horizon: the sun's side of the horizon is read every half hour and each change is refined by
     * SunBelowHorizonTask. The slider's window is the rise's minute of the day and the minutes
     * until the set; without a rise it starts at midnight, without a set it ends at midnight.
     */
    RiseSetTimes riseSet(long dayStart, long dayEnd)
    {
        SunBelowHorizonTask below = new SunBelowHorizonTask(this);
        RiseSetTimes times = new RiseSetTimes();
        long previous = dayStart;
        boolean wasBelow = below.test(previous);
        // A rise and a set that both fall within the same half hour are missed.
        for (long time = dayStart + 1800000L; time <= dayEnd; time += 1800000L)
        {
            boolean isBelow = below.test(time);
            // A time of 0 means none found yet; only the first rise and the first set of the day
            // count.
            if (wasBelow && !isBelow && times.riseTime == 0)
                times.riseTime = below.findBoundary(previous, time);
            else if (!wasBelow && isBelow && times.setTime == 0)
                times.setTime = below.findBoundary(previous, time);
            wasBelow = isBelow;
            previous = time;
        }
        long start = times.riseTime > 0 ? times.riseTime : dayStart;
        // A set before the rise, or no set at all, ends the window at dayEnd.
        long end = times.setTime > start ? times.setTime : dayEnd;
        // A rise at 06:30 and a set at 18:00 give 390 and 690; a day's 1440 minutes fit in a
        // short.
        times.startMinutes = (short) ((start - dayStart) / 60000L);
        times.dayLength = (short) ((end - start) / 60000L);
        return times;
    }

    /**
     * The sun at the given epoch ms, as a point flagged when below the horizon.
     */
    FlaggedResult sunAt(long time)
    {
        FlaggedResult result = new FlaggedResult();
        computePosition(this, JulianCalendar.julianDay(time), result);
        // z exactly 0 counts as above the horizon.
        result.flagged = result.z < 0;
        return result;
    }
}
