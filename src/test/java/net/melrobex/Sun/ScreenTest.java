/*
 * Robolectric tests of App's toolbar modes, time and date sliders, date dialog, water and GPS
 * buttons, and options menu. Each test prepares preferences through Device (welcomed, plus
 * fullVersion where modes must be unlocked), launches App and drives its widgets directly. It then
 * reads back both the views and the renderer's SunState, checking that user input reaches the
 * drawing state.
 */
package net.melrobex.Sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.security.Permission;
import java.util.Calendar;

import net.melrobex.Moon.R;
import net.melrobex.math.JulianCalendar;
import net.melrobex.tutorial.TutorialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest
{
	@After
	public void close()
	{
		// Destroys the activity and clears Device's static state between tests.
		Device.close();
	}

	static SunState state(App app)
	{
		// The cast expects the renderer's stateBox to hold a SunState.
		return (SunState) app.renderer.stateBox.value;
	}

	static String label(TextView view)
	{
		return view.getText().toString();
	}

	/**
	 * Opens the mode popup from the toolbar button, clicks the chosen mode's view, and checks that
	 * the popup closes itself on that choice.
	 */
	static void pick(App app, int modeId)
	{
		app.modeButton.performClick();
		assertTrue(app.toolbarPopup.isShowing());
		app.modesView.findViewById(modeId).performClick();
		assertFalse(app.toolbarPopup.isShowing());
	}

	@Test
	public void freeVersionModes()
	{
		Device.welcomed();
		App app = Device.launch();
		pick(app, R.id.soleil);
		// In the free version, choosing the sun mode brings up a demo MessageDialog instead.
		Dialog demo = ShadowDialog.getLatestDialog();
		assertTrue(demo instanceof MessageDialog && demo.isShowing());
		demo.findViewById(R.id.messagedemo_telecharger).performClick();
		// Gives the click's work a moment on the looper before reading the started activity.
		Device.run(50);
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.Sun", store.getDataString());
		// Besides opening the store, App shows a restart alert and stays in the free version.
		assertEquals(Device.text(R.string.AppMustRestart), Device.message());
		assertTrue(app.freeVersion);

		// Clears recorded alerts, so the null check below only sees what the shadow-mode attempt
		// produces.
		ShadowAlertDialog.reset();
		pick(app, R.id.ombre);
		ShadowDialog.getLatestDialog().findViewById(R.id.messagedemo_fermer).performClick();
		Device.run(50);
		assertEquals(null, Device.alert());
		// Closing the demo leaves viewMode at Lune, so the locked choice is not applied.
		assertEquals(DisplayMode.Lune, app.viewMode);

		pick(app, R.id.lune);
		assertEquals(Device.text(R.string.MidnightCaps), label(app.midnightLabel));
		assertEquals(Device.text(R.string.NoonCapsLocked), label(app.riseTime));
		// The moon mode is open in the free version; its slider runs 0 to 1439, one step per
		// minute of the day.
		assertEquals(24 * 60 - 1, ((SeekBar) app.findViewById(R.id.HeureSeekBar)).getMax());
		assertEquals(DisplayMode.Lune, state(app).mode);
	}

	@Test
	public void fullVersionModes()
	{
		Device.welcomed();
		// Stores a voucher code and trial times, which unlock the shadow and sun modes.
		Device.fullVersion();
		App app = Device.launch();
		pick(app, R.id.ombre);
		assertEquals(DisplayMode.Ombre, state(app).mode);
		assertEquals(Device.text(R.string.ShadowCapsLocked), label(app.midnightLabel));
		assertEquals(Device.text(R.string.RiseCapsLocked), label(app.riseTime));
		// The water button is hidden in shadow mode and comes back in sun mode.
		assertEquals(View.INVISIBLE, app.waterButton.getVisibility());
		pick(app, R.id.soleil);
		assertEquals(DisplayMode.Soleil, state(app).mode);
		assertEquals(Device.text(R.string.SunCapsLocked), label(app.midnightLabel));
		assertEquals(View.VISIBLE, app.waterButton.getVisibility());
	}

	@Test
	public void timeSliderSetsTheTimeWithinTheDayWindow()
	{
		Device.welcomed();
		Device.fullVersion();
		App app = Device.launchAt(45, 5);
		SeekBar slider = app.findViewById(R.id.HeureSeekBar);
		// Waits up to five seconds for dayLength to fall below 1440 minutes, a window shorter than
		// the whole day.
		assertTrue(Device.until(() -> app.dayLength < 24 * 60, 5000));
		// The listener is called directly instead of dragging the thumb.
		SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(slider);
		// While the thumb is being dragged, it uses the selected drawable.
		assertEquals(R.drawable.bouton_slider_select, shadowOf(slider.getThumb()).getCreatedFromResId());
		listener.onProgressChanged(slider, 100, true);
		// Progress counts minutes from startMinutes: with a window starting at 360 (6:00),
		// progress 100 gives minute 460 (7:40).
		assertEquals(app.startMinutes + 100, JulianCalendar.minutesOfDay(app.currentDate));
		// The renderer's calendar receives the same instant, and the date label ends with that
		// time.
		assertEquals(app.currentDate.getTimeInMillis(), state(app).getCalendar().getTimeInMillis());
		assertTrue(label(app.findViewById(R.id.PrevDateContenu)).endsWith(app.currentDate.formatInZone(app.timeFormat)));
		listener.onStopTrackingTouch(slider);
		assertEquals(100, slider.getProgress());
		assertEquals(R.drawable.bouton_slider, shadowOf(slider.getThumb()).getCreatedFromResId());
		// Before the rise and after the set the thumb turns orange and points at the day.
		JulianCalendar.setMinuteOfDay(app.currentDate, (short) 1);
		// Minute 1 lies before any rise, so releasing gives the left-pointing orange thumb.
		listener.onStopTrackingTouch(slider);
		assertEquals(R.drawable.orange_button_orange_gauche, shadowOf(slider.getThumb()).getCreatedFromResId());
		JulianCalendar.setMinuteOfDay(app.currentDate, (short) (24 * 60 - 1));
		listener.onStopTrackingTouch(slider);
		// Minute 1439 is after the set: the thumb points right and progress sits at dayLength, the
		// end of the window.
		assertEquals(R.drawable.orange_button_orange_droite, shadowOf(slider.getThumb()).getCreatedFromResId());
		assertEquals(app.dayLength, slider.getProgress());
	}

	@Test
	public void dateButtonDialogAndSlider()
	{
		Device.welcomed();
		App app = Device.launch();
		View dateButton = app.findViewById(R.id.PrevDateContenu);
		dateButton.performClick();
		// The date button opens a DatePickerDialog; OK applies the picked date to currentDate and
		// to the renderer's calendar.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(2030, Calendar.MAY, 17);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.run(50);
		assertEquals(2030, app.currentDate.get(Calendar.YEAR));
		assertEquals(17, app.currentDate.get(Calendar.DAY_OF_MONTH));
		assertEquals(2030, state(app).getCalendar().get(Calendar.YEAR));

		dateButton.performClick();
		dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(2031, Calendar.MAY, 17);
		// Cancel leaves 2030 in place even though 2031 was picked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.run(50);
		assertEquals(2030, app.currentDate.get(Calendar.YEAR));

		int thisYear = new JulianCalendar().get(Calendar.YEAR);
		dateButton.performClick();
		dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The neutral button moves the picker to the current year; OK then applies it.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertEquals(thisYear, dialog.getDatePicker().getYear());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.run(50);
		assertEquals(thisYear, app.currentDate.get(Calendar.YEAR));

		app.currentDate.set(Calendar.YEAR, 2030);
		// A long click returns to the present: after forcing 2030, currentDate comes back within
		// 120000 ms (two minutes) of the clock.
		dateButton.performLongClick();
		assertEquals(thisYear, app.currentDate.get(Calendar.YEAR));
		assertTrue(Math.abs(app.currentDate.getTimeInMillis() - System.currentTimeMillis()) < 120000);

		SeekBar days = app.findViewById(R.id.DateSeekBar);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(days).getOnSeekBarChangeListener();
		int dayOfYear = app.currentDate.get(Calendar.DAY_OF_YEAR);
		listener.onStartTrackingTouch(days);
		// The date slider is centred on 31. Progress 31+k moves k days from the date at touch
		// start, not from the previous step, so 36 then 34 ends three days on.
		listener.onProgressChanged(days, 31 + 5, true);
		listener.onProgressChanged(days, 31 + 3, true);
		// The modulo wraps past the year's last day: day 364 of a 365-day year gives (366 % 365) +
		// 1 = 2.
		assertEquals((dayOfYear + 3 - 1) % app.currentDate.getActualMaximum(Calendar.DAY_OF_YEAR) + 1,
				app.currentDate.get(Calendar.DAY_OF_YEAR));
		listener.onStopTrackingTouch(days);
		// When released, the slider snaps back to its centre, 31.
		assertEquals(31, days.getProgress());
	}

	@Test
	public void waterToggleAndGpsStatus()
	{
		Device.welcomed();
		App app = Device.launch();
		app.waterButton.performClick();
		// The water button turns reflection on and shows waterOnButton; that button turns
		// reflection off and goes GONE.
		assertTrue(state(app).reflected);
		assertEquals(View.VISIBLE, app.waterOnButton.getVisibility());
		app.waterOnButton.performClick();
		assertFalse(state(app).reflected);
		assertEquals(View.GONE, app.waterOnButton.getVisibility());

		app.gpsButton.performClick();
		// Before any fix, the GPS button shows the seeking message.
		assertEquals(Device.text(R.string.GpsSeek), Device.message());
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(-33.5);
		fix.setLongitude(-70.25);
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
		Device.run(100);
		app.gpsButton.performClick();
		// Negative coordinates are shown as positive degrees with S and W: -33.5, -70.25 becomes
		// 33.5°S 70.25°W in place of {0}.
		assertEquals(Device.text(R.string.GpsFound).replace("{0}", "33.5\u00b0S 70.25\u00b0W"), Device.message());
	}

	@Test
	public void optionsMenu()
	{
		Device.welcomed();
		App app = Device.launch();
		shadowOf(app).clickMenuItem(R.id.menu_tutoriel);
		Dialog tutorial = ShadowDialog.getLatestDialog();
		assertTrue(tutorial instanceof TutorialDialog && tutorial.isShowing());
		// Opened from the menu, the tutorial hides its tutoriel_neplusafficher view.
		assertEquals(View.GONE, tutorial.findViewById(R.id.tutoriel_neplusafficher).getVisibility());
		tutorial.dismiss();

		shadowOf(app).clickMenuItem(R.id.menu_cadeau);
		// Without a voucher, the cadeau menu shows a dialog with the cadeau_code field.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.cadeau_code).isShown());

		shadowOf(app).clickMenuItem(R.id.menu_apropos);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(label(about.findViewById(R.id.messageabout_texte)).startsWith("Sun and Moon shows"));
		about.findViewById(R.id.messageabout_test).performClick();
		// The about dialog's test button raises an alert whose message starts with "Camera ".
		assertTrue(Device.message().startsWith("Camera "));

		SecurityManager system = System.getSecurityManager();
		// System.exit would end the test JVM, so this manager turns an exit into a
		// SecurityException. The empty checkPermission allows installing and later restoring
		// managers.
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(Permission permission)
			{
			}

			@Override
			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}
		});
		try
		{
			shadowOf(app).clickMenuItem(R.id.menu_quitter);
		}
		catch (SecurityException expected)
		{
			// The exception carries the status App passed to System.exit.
			assertEquals("exit 46", expected.getMessage());
		}
		finally
		{
			// Restored in finally so later tests run under the original manager.
			System.setSecurityManager(system);
		}
		// The exception stops the menu handler at the exit call, so isFinishing being true shows
		// finish() ran before it.
		assertTrue(app.isFinishing());
	}

	@Test
	public void activeVoucherShowsItsCode()
	{
		Device.welcomed();
		Device.fullVersion();
		App app = Device.launch();
		shadowOf(app).clickMenuItem(R.id.menu_cadeau);
		// The alert shows the code 123456 that Device.fullVersion stored, formatted into
		// WriteDownCode.
		assertEquals(String.format(Device.text(R.string.WriteDownCode), 123456), Device.message());
	}
}
