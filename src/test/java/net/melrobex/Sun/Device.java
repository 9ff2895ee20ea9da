package net.melrobex.Sun;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.function.BooleanSupplier;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

/**
 * The device the tests run App on, through Robolectric's shadows.
 */
final class Device
{
	/**
	 * The controller of the running App, null between tests.
	 */
	static ActivityController<App> controller;
	/* Set once a test has chosen the device; launch equips a whole one otherwise. */
	static boolean equipped;

	static Context context()
	{
		return RuntimeEnvironment.getApplication();
	}

	/* The preferences App reads with getPreferences. */
	static SharedPreferences appPreferences()
	{
		return context().getSharedPreferences("net.melrobex.Sun.App", Context.MODE_PRIVATE);
	}

	/* A device with the four permissions, a back camera, an accelerometer and a magnetometer. */
	static void equip(int cameraOrientation)
	{
		grant();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = cameraOrientation;
		// Camera id 0 is the only camera.
		ShadowCamera.addCameraInfo(0, back);
		sensor(Sensor.TYPE_ACCELEROMETER);
		sensor(Sensor.TYPE_MAGNETIC_FIELD);
	}

	/* The four permissions App asks for. */
	static void grant()
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// grant alone counts as choosing the device, so a test can launch without a camera or
		// sensors.
		equipped = true;
	}

	static void sensor(int type)
	{
		shadowOf(context().getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(type));
	}

	/* As after the tutorial was refused and the licence accepted once. */
	static void welcomed()
	{
		appPreferences().edit().putBoolean("net.melrobex.Tutoriel.Dialogue.NonSouhaite", true)
				.putInt("net.melrobex.FindTheSun.eula.version.lu", 1)
				.putInt("net.melrobex.FindTheSun.nouveautes.version.lue", 3).commit();
	}

	/* The preferences the app writes once a voucher code is confirmed: the code and a new trial. */
	static void fullVersion()
	{
		long now = System.currentTimeMillis();
		appPreferences().edit().putInt("Calimerum", 123456).putLong("Scampix", now).putLong("Calix", now).commit();
	}

	/* Android's lifecycle up to window focus, then the app's threads run. */
	static App launch()
	{
		if (!equipped)
			equip(0);
		controller = Robolectric.buildActivity(App.class).setup().windowFocusChanged(true);
		// Gives the app's threads time to finish starting.
		run(1500);
		return controller.get();
	}

	static App launchAt(double latitude, double longitude)
	{
		App app = launch();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// The shadow hands the fix to the app's listeners, and the following second lets the app
		// process it.
		shadowOf(context().getSystemService(LocationManager.class)).simulateLocation(fix);
		run(1000);
		return app;
	}

	static void close()
	{
		// Pausing, stopping and destroying releases what the app opened, so the next test starts
		// fresh.
		if (controller != null)
			controller.pause().stop().destroy();
		controller = null;
		equipped = false;
	}

	/* Lets the app's threads and the main looper run for about the given time. */
	static void run(long millis)
	{
		// The condition never holds, so this always runs for the full time.
		until(() -> false, millis);
	}

	/* Runs the main looper until the condition holds, for the given time at most. */
	static boolean until(BooleanSupplier condition, long millis)
	{
		// Uses wall-clock time because the app's own threads run in real time, while the main
		// looper only moves when idled.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; )
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			try
			{
				// Sleeping gives the app's other threads time between looper rounds.
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				// An interrupt aborts the test instead of cutting the wait short.
				throw new Error(e);
			}
		}
		// One last check, so a condition met during the final sleep still counts.
		return condition.getAsBoolean();
	}

	static AlertDialog alert()
	{
		// Null when no alert dialog has been shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message()
	{
		// Throws if no alert has been shown.
		return shadowOf(alert()).getMessage().toString();
	}

	static String text(int stringId)
	{
		return context().getString(stringId);
	}
}
