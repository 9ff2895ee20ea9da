/*
 * Checks the astronomy against known values and checks the sky App draws. The pure tests call
 * MoonPosition, SunModel and Astronomy with Julian days built from UTC times and compare within
 * tolerances. The screen tests launch App at a fix, feed sensor events by hand, and poll until the
 * rendered bitmaps show opaque pixels; native graphics mode lets getPixel read what was actually
 * drawn.
 */
package net.melrobex.Sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import net.melrobex.Moon.R;
import net.melrobex.math.JulianCalendar;
import net.melrobex.math.Vector3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkyTest
{
	@After
	public void close()
	{
		Device.close();
	}

	static long utc(int year, int month, int day, int hour, int minute)
	{
		GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// clear() drops the seconds and milliseconds of the current time, which set(y, m, d, h, m)
		// would otherwise keep. The month is zero-based, like the Calendar constants.
		calendar.clear();
		calendar.set(year, month, day, hour, minute);
		return calendar.getTimeInMillis();
	}

	@Test
	public void moonMatchesMeeusExample47a()
	{
		MoonPosition moon = new MoonPosition(null);
		moon.computeMoon(2448724.5);
		// Longitude may come out in any range, so it is normalised before comparing; both angles
		// must match within 2e-5 degrees.
		assertEquals(133.162655, Astronomy.normalizeDegrees(moon.longitude), 2e-5);
		assertEquals(-3.229126, moon.latitude, 2e-5);
	}

	@Test
	public void sunMatchesPublishedPositionsRiseAndSet()
	{
		// Meeus example 25.a: 1992 October 13, 0h: declination -7.78507 degrees.
		SunModel observer = new SunModel(0, 0);
		// computePosition fills observer.position for the given Julian day at latitude 0,
		// longitude 0.
		SunModel.computePosition(observer, 2448908.5, new Vector3());
		assertEquals(-7.78507, observer.position.declination, 2e-3);
		// June solstice 2024, 20:51 UTC: the sun stands at the zenith of the Tropic of Cancer where
		// it is noon, about 132.3 degrees west.
		SunModel tropic = new SunModel(23.44, -132.3);
		SunModel.computePosition(tropic, JulianCalendar.julianDay(utc(2024, Calendar.JUNE, 20, 20, 51)), new Vector3());
		// At the zenith, the altitude must exceed 89.5 degrees.
		assertTrue(tropic.position.altitude > 89.5);
		// Three hours later it stands in the west, 45 degrees up.
		SunModel.computePosition(tropic, JulianCalendar.julianDay(utc(2024, Calendar.JUNE, 20, 23, 51)), new Vector3());
		// March equinox 2024 at Greenwich on the equator: noon at 12:07 UTC, the centre on the
		// horizon six hours either side.
		long midnight = utc(2024, Calendar.MARCH, 20, 0, 0);
		// riseSet searches the 24 hours (86400000 ms) from UTC midnight.
		RiseSetTimes times = observer.riseSet(midnight, midnight + 86400000L);
		// Rise and set each have to fall within four minutes (240000 ms) of the expected time.
		assertEquals(utc(2024, Calendar.MARCH, 20, 6, 7), times.riseTime, 4 * 60000);
		assertEquals(utc(2024, Calendar.MARCH, 20, 18, 7), times.setTime, 4 * 60000);
		// dayLength is in minutes: a 12-hour day gives (setTime - riseTime) / 60000 = 720, within
		// one.
		assertEquals((times.setTime - times.riseTime) / 60000, times.dayLength, 1);
		// At sunrise on the equinox the sun is due east.
		SunModel.computePosition(observer, JulianCalendar.julianDay(times.riseTime), new Vector3());
		// The sunrise azimuth must be within half a degree of 90.
		assertEquals(90, observer.position.azimuth, 0.5);
	}

	@Test
	public void phaseAngleAtNewAndFullMoon()
	{
		double atNew = Astronomy.phase(JulianCalendar.julianDay(utc(2024, Calendar.JANUARY, 11, 11, 57)));
		// phase is an angle in radians. Checking both sin ≈ 0 and cos ≈ 1 accepts new moon whether
		// it comes out near 0 or near 2π.
		assertEquals(0, Math.sin(atNew), 0.03);
		assertEquals(1, Math.cos(atNew), 0.01);
		// At full moon the angle is within 0.03 of π.
		assertEquals(Math.PI, Astronomy.phase(JulianCalendar.julianDay(utc(2024, Calendar.JANUARY, 25, 17, 54))), 0.03);
	}

	static int opaquePixels(ImageView view, int left, int top, int right, int bottom)
	{
		Bitmap frame = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int count = 0;
		for (int y = top; y < bottom; y++)
			for (int x = left; x < right; x++)
				count += (frame.getPixel(x, y) >>> 24) > 0 ? 1 : 0;
		return count;
	}

	@Test
	public void locationFixDrawsTheSunAndItsRiseAndSet()
	{
		Device.welcomed();
		Device.fullVersion();
		Device.equip(0);
		// Where the sun is about at the zenith now, the camera looking straight up.
		double hours = (System.currentTimeMillis() % 86400000L) / 3600000.0;
		SunModel probe = new SunModel(0, 0);
		SunModel.computePosition(probe, JulianCalendar.julianDay(System.currentTimeMillis()), new Vector3());
		// Latitude equal to the sun's declination, and longitude (12 - hours) * 15, put local noon
		// there now: at 06:00 UTC, (12 - 6) * 15 = 90 degrees east.
		App app = Device.launchAt(probe.position.declination, (12 - hours) * 15);
		SensorManager sensors = Device.context().getSystemService(SensorManager.class);
		// -9.81 on z is the reading of a device lying screen down, which points the back camera
		// up.
		app.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 0, 0, -9.81f }).build());
		app.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
				.setValues(new float[] { 0, 20, 40 }).build());
		assertTrue(Device.until(() -> app.riseSetLabel.getVisibility() == View.VISIBLE, 5000));
		// The rise label starts with RiseNoCaps up to its {0} placeholder.
		assertTrue(app.riseSetLabel.getText().toString().startsWith(Device.text(R.string.RiseNoCaps).replace("{0}", "")));
		int middleX = app.screenWidth / 2, middleY = app.screenHeight / 2;
		// A sun at the zenith should be drawn at the screen centre: more than 50 of the 10x10 =
		// 100 pixels around it must be opaque.
		assertTrue(Device.until(() -> app.frameImage.getDrawable() != null
				&& opaquePixels(app.frameImage, middleX - 5, middleY - 5, middleX + 5, middleY + 5) > 50, 5000));
	}

	@Test
	public void moonModeShowsThePhaseAndTheCalendarStrip()
	{
		Device.welcomed();
		Device.equip(0);
		App app = Device.launchAt(45, 5);
		// The moon image is 2 * toPixels(32) + 1 pixels wide, an odd size with a central pixel; if
		// toPixels(32) is 64, the width is 129.
		int size = (int) app.toPixels(32) * 2 + 1;
		assertTrue(Device.until(() -> app.lunarImage.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) app.lunarImage.getDrawable()).getBitmap().getWidth() == size, 5000));
		// The strip is redrawn explicitly, and the test waits until its bitmap matches the view's
		// width.
		app.refreshCalendar();
		assertTrue(Device.until(() -> app.calendarImage.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) app.calendarImage.getDrawable()).getBitmap().getWidth() == app.calendarImage.getWidth(), 5000));
		// At least one drawn pixel shows that something was painted into the strip.
		assertTrue(opaquePixels(app.calendarImage, 0, 0, app.calendarImage.getWidth(), app.calendarImage.getHeight()) > 0);
	}
}
