package net.melrobex.Sun;

import android.os.Handler;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.melrobex.holder.ObjectHolder;
import net.melrobex.math.JulianCalendar;

/**
 * Computes what the sky overlay shows each time the SunState asks for a refresh: the body's
 * point, its day arc, the sun's paths, the rise and set, the calendar strip and the moon's phase.
 * A refresh reason redoes its own work and that of every smaller reason.
 */
public class PositionThread extends WorkerThread
{
	/**
	 * Holds the SunState. It is only read under its own lock, and this thread waits on that lock.
	 */
	public ObjectHolder stateBox;
	private RenderThread renderer;
	private Astronomy astronomy;

	/**
	 * Built on the main thread, so that the Handler posts the results to it.
	 */
	private final Handler handler = new Handler();

	public void setRenderer(RenderThread renderer)
	{
		this.renderer = renderer;
	}

	/**
	 * Sets the calendar to the given hour of its day, on the minute.
	 */
	static void startOfDay(GregorianCalendar calendar, int hour)
	{
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	@Override
	public void run()
	{
		App app = App.instance;
		// The moon sprite takes the size of the sprite it replaces, so the SunRenderer is awaited.
		SunRenderer sprites = null;
		// Polled every 46 ms; an interrupt while waiting ends the thread.
		while (sprites == null)
		{
			synchronized (owner.spritesHolder)
			{
				sprites = (SunRenderer) owner.spritesHolder.value;
			}
			try
			{
				sleep(46);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
		try
		{
			// (int) toPixels(32) * 2 + 1 keeps the image odd, so the disc has a centre pixel and
			// phaseImage gets a radius of (int) toPixels(32).
			astronomy = new Astronomy(app.resources, (int) app.toPixels(32) * 2 + 1, sprites.smallDiameterPlus1);
		}
		catch (IOException e)
		{
			throw new Error(e);
		}

		for (;;)
		{
			RefreshReason reason;
			GregorianCalendar date;
			SunModel observer;
			DisplayMode mode;
			boolean reflected;
			int width;
			synchronized (stateBox)
			{
				SunState state = (SunState) stateBox.value;
				// Waits for a request; whoever sets one must notify on stateBox.
				while (state.getRefresh() == RefreshReason.Aucune)
				{
					try
					{
						stateBox.wait();
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
				reason = state.getRefresh();
				// Everything is copied and the request cleared under the lock, so the work below
				// runs unlocked and a new request can be made meanwhile.
				date = (GregorianCalendar) state.getCalendar().clone();
				observer = new SunModel((Double) state.getPosition().first, (Double) state.getPosition().second);
				mode = state.mode;
				reflected = state.reflected;
				width = state.calendarWidth;
				state.reset();
			}
			// Exit ends the thread only after the request has been cleared.
			if (reason == RefreshReason.Exit)
				return;
			refresh(app, reason, date, observer, mode, reflected, width);
		}
	}

	private FlaggedResult bodyAt(SunModel observer, DisplayMode mode, long time)
	{
		if (mode != DisplayMode.Lune)
			return observer.sunAt(time);
		FlaggedResult result = new FlaggedResult();
		astronomy.moonPosition(observer, JulianCalendar.julianDay(time), result);
		// Flagged when below the horizon, the same rule sunAt uses.
		result.flagged = result.z < 0;
		return result;
	}

	private void refresh(App app, RefreshReason reason, GregorianCalendar date, SunModel observer, DisplayMode mode, boolean reflected, int width)
	{
		boolean lune = mode == DisplayMode.Lune;
		// The body's current point is sent on every refresh, whatever the reason.
		renderer.setMode(mode, reflected, bodyAt(observer, mode, date.getTimeInMillis()));
		// RefreshReason's declaration order decides the work done; reasons ordered before Date
		// stop here.
		if (reason.compareTo(RefreshReason.Date) < 0)
			return;

		// The arc: every half hour from midnight, or from noon to noon in moon mode.
		GregorianCalendar start = (GregorianCalendar) date.clone();
		// Before noon the moon arc starts at the previous noon, so it covers the present time.
		if (lune && date.get(Calendar.HOUR_OF_DAY) < 12)
			start.add(Calendar.DAY_OF_YEAR, -1);
		startOfDay(start, lune ? 12 : 0);
		// 49 points half an hour apart span 24 hours, both ends included.
		FlaggedResult[] arc = new FlaggedResult[49];
		for (int index = 0; index < 49; index++)
			arc[index] = bodyAt(observer, mode, start.getTimeInMillis() + index * 1800000L);
		renderer.setModeArcs(mode, reflected, arc);

		GregorianCalendar midnight = (GregorianCalendar) date.clone();
		startOfDay(midnight, 0);
		GregorianCalendar nextMidnight = (GregorianCalendar) midnight.clone();
		nextMidnight.add(Calendar.DAY_OF_YEAR, 1);
		RiseSetUpdater riseSet = new RiseSetUpdater(app, runFlag);
		riseSet.payload.value = observer.riseSet(midnight.getTimeInMillis(), nextMidnight.getTimeInMillis());
		// The Handler was built on the main thread, so the task runs there.
		handler.post(riseSet);

		if (lune)
		{
			double phase = Astronomy.phase(JulianCalendar.julianDay(date.getTimeInMillis()));
			BitmapSetter moonImage = new BitmapSetter(app, runFlag);
			moonImage.payload.value = new IconHolder(astronomy, Astronomy.phaseImage(astronomy.imageSource, phase));
			handler.post(moonImage);
			// The renderer reads this bitmap from its own thread, so it is swapped under the lock.
			synchronized (renderer.outputBitmap)
			{
				renderer.outputBitmap.value = Astronomy.phaseImage(astronomy.spriteSource, phase);
			}
		}

		if (reason.compareTo(RefreshReason.Calendrier) >= 0)
		{
			BitmapUpdateTask strip = new BitmapUpdateTask(app, runFlag);
			strip.payload.value = astronomy.calendar(observer, date, mode, width, (int) app.toPixels(32));
			handler.post(strip);
		}

		// The paths: the sun at each hour on the two solstices of the year, the extremes of its
		// yearly course.
		if (reason.compareTo(RefreshReason.Mode) >= 0 && !lune)
		{
			FlaggedResult[][] paths = new FlaggedResult[2][24];
			for (int solstice = 0; solstice < 2; solstice++)
			{
				GregorianCalendar day = (GregorianCalendar) date.clone();
				// Stays in the date's year; the month and day are set before startOfDay.
				day.set(Calendar.MONTH, solstice == 0 ? Calendar.JUNE : Calendar.DECEMBER);
				day.set(Calendar.DAY_OF_MONTH, 21);
				startOfDay(day, 0);
				// Hourly points from that day's midnight.
				for (int hour = 0; hour < 24; hour++)
					paths[solstice][hour] = observer.sunAt(day.getTimeInMillis() + hour * 3600000L);
			}
			renderer.setModePaths(mode, reflected, paths[0], paths[1]);
		}
	}
}
