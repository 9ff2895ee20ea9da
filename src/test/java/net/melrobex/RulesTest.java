/*
 * Robolectric tests that call small helpers with fixed inputs and compare the results exactly.
 * They cover Julian days, minutes of the day, hardware address parsing, the unsigned int range,
 * byte encodings, hour labels per locale, line joining, a vignette and aspect-ratio sizing.
 */
package net.melrobex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import net.melrobex.Gui.ViewGroupAspectRatio;
import net.melrobex.Sys.EuiAddress;
import net.melrobex.Sys.HourFormat;
import net.melrobex.Sys.MacFormatException;
import net.melrobex.Sys.Oid;
import net.melrobex.ber.Base128Encoder;
import net.melrobex.ber.IntValue;
import net.melrobex.ber.SubidentifierValue;
import net.melrobex.graphics.VignetteCanvas;
import net.melrobex.io.LineReader;
import net.melrobex.math.JulianCalendar;
import net.melrobex.serial.AbstractSerializer;
import net.melrobex.serial.SerializerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
	@Test
	public void julianDaysAndMinutesOfTheDay()
	{
		JulianCalendar noon = new JulianCalendar(TimeZone.getTimeZone("UTC"));
		noon.clear();
		noon.set(2000, Calendar.JANUARY, 1, 12, 0);
		// Noon UTC on 1 January 2000 must give 2451545.0. Six hours later adds 0.25 of a day,
		// written as 2451544.5 plus 0.75.
		assertEquals(2451545.0, JulianCalendar.julianDay(noon.getTimeInMillis()), 1e-9);
		assertEquals(2451544.5 + 0.75, JulianCalendar.julianDay(noon.getTimeInMillis() + 6 * 3600000L), 1e-9);
		// 13*60+5 is 785 minutes, which sets 13:05. The date check after it shows the day stays
		// the same.
		JulianCalendar.setMinuteOfDay(noon, (short) (13 * 60 + 5));
		assertEquals(13, noon.get(Calendar.HOUR_OF_DAY));
		assertEquals(13 * 60 + 5, JulianCalendar.minutesOfDay(noon));
		assertEquals(1, noon.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Passes only when parse throws MacFormatException. The AssertionError from fail is not caught
	 * here.
	 */
	static void rejected(String address)
	{
		try
		{
			new EuiAddress().parse(address);
			fail(address);
		}
		catch (MacFormatException expected)
		{
		}
	}

	@Test
	public void wifiAddresses() throws MacFormatException
	{
		EuiAddress address = new EuiAddress();
		address.parse("01:02:03:04:05:06:07:08");
		assertEquals(0x0102030405060708L, address.value);
		address.parse("a0.b1.c2.d3.e4.f5");
		// Six groups with dots as separators give ff ff inserted between the third and fourth
		// bytes.
		assertEquals(0xa0b1c2ffffd3e4f5L, address.value);
		rejected("01:02:03:04:05");
		rejected("01:02:03:04:05:06:");
		rejected("01:02:03:04:05:zz");
	}

	@Test
	public void unsignedRange() throws MacFormatException
	{
		IntValue value = new IntValue();
		// 0xFFFFFFFF is stored as the signed int -1 and read back unsigned. The values just
		// outside 0 to 0xFFFFFFFF must throw.
		value.setUnsigned(0xFFFFFFFFL);
		assertEquals(-1, value.value);
		assertEquals(0xFFFFFFFFL, value.unsignedValue());
		for (long outside : new long[] { -1, 0x100000000L })
			try
			{
				value.setUnsigned(outside);
				fail("" + outside);
			}
			catch (MacFormatException expected)
			{
			}
	}

	static byte[] written(AbstractSerializer codec, Object value) throws IOException
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		codec.write(value, stream, SerializerRegistry.excluding);
		return stream.toByteArray();
	}

	@Test
	public void requestEncodings() throws IOException
	{
		Oid code = new Oid();
		code.text = "A\u00e9";
		// é is 233, which is 1*128+105, so it takes the groups 0x81 and 0x69. The leading 2
		// matches the two characters.
		assertArrayEquals(new byte[] { 2, 0x41, (byte) 0x81, 0x69 }, written(Oid.codec, code));
		IntValue number = new IntValue();
		number.value = 300;
		Base128Encoder groups = new Base128Encoder();
		groups.setInt(number);
		// 300 is 2*128+44, which gives 0x82 and 0x2C.
		assertArrayEquals(new byte[] { (byte) 0x82, 0x2C }, written(Base128Encoder.codec, groups));
		number.value = 0x4000;
		groups.setInt(number);
		// 0x4000 is 128 squared, so it takes three groups. The plain int codec writes it as four
		// big-endian bytes.
		assertArrayEquals(new byte[] { (byte) 0x81, (byte) 0x80, 0 }, written(Base128Encoder.codec, groups));
		assertArrayEquals(new byte[] { 0, 0, 0x40, 0 }, written(IntValue.codec, number));
		SubidentifierValue flag = new SubidentifierValue();
		flag.setByte((byte) -1);
		// The expected bytes follow a zigzag mapping: -1 becomes 1, and 100 becomes 200, which
		// needs two groups.
		assertArrayEquals(new byte[] { 1 }, written(SubidentifierValue.codec, flag));
		flag.setByte((byte) 100);
		assertArrayEquals(new byte[] { (byte) 0x81, 0x48 }, written(SubidentifierValue.codec, flag));
	}

	@Test
	public void hoursInEachLanguage()
	{
		HourFormat hours = new HourFormat();
		assertEquals("12am 9am 12pm 1pm", hours.formatHour(0) + " " + hours.formatHour(9) + " " + hours.formatHour(12) + " " + hours.formatHour(13));
		hours.setLocale(Locale.FRENCH);
		// French and German are expected in 24-hour form with their suffixes, while Italian is
		// expected in the am/pm form.
		assertEquals("14h", hours.formatHour(14));
		hours.setLocale(Locale.GERMANY);
		assertEquals("0Uhr", hours.formatHour(0));
		hours.setLocale(Locale.ITALIAN);
		assertEquals("11pm", hours.formatHour(23));
	}

	@Test
	public void linesJoined()
	{
		// Lines are joined with CRLF and the empty line is kept, but the final newline adds no
		// trailing separator.
		assertEquals("one\r\n\r\nthree", new LineReader(new StringReader("one\n\nthree\n")).readAll());
		assertEquals("", new LineReader(new StringReader("")).readAll());
	}

	@Test
	public void vignetteOnAWideBitmap()
	{
		Bitmap wide = Bitmap.createBitmap(9, 5, Bitmap.Config.ARGB_8888);
		new VignetteCanvas(wide).drawVignette(0xFFFFFF00, 1);
		assertEquals(0xFFFFFF00, wide.getPixel(2, 2));
		assertEquals(0, wide.getPixel(7, 2));
	}

	@Test
	public void aspectRatioFitsTheGivenSize()
	{
		ViewGroupAspectRatio layout = new ViewGroupAspectRatio(RuntimeEnvironment.getApplication());
		layout.aspectRatio = 4f / 3;
		// 400 is not more than 470*4/3, so the full width is kept and the height is 400/(4/3),
		// which is 300. For 1000 by 300, 1000 exceeds 400, so the width becomes round(300*4/3),
		// which is 400.
		assertArrayEquals(new int[] { 400, 300 }, layout.computeSize(400, 470));
		assertArrayEquals(new int[] { 400, 300 }, layout.computeSize(1000, 300));
	}
}
