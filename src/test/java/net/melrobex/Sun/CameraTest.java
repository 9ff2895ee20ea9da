/*
 * Robolectric tests of App's start-up on a simulated device. Each test shapes the device through
 * Device (permissions, cameras, sensors, a location shadow), launches App, and then checks either
 * the preview set-up or the alert that ends the app. Every test first calls Device.welcomed so the
 * stored preferences are already set before launch. The @After hook resets Device after each test,
 * so the static controller and the equipped flag never carry over.
 */
package net.melrobex.Sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.preference.CheckBoxPreference;
import android.view.SurfaceView;
import android.view.View;

import net.melrobex.Moon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraTest
{
	@After
	public void close()
	{
		// Destroys the launched activity and clears equipped, so the next test's launch equips a
		// fresh default device unless that test sets one up itself.
		Device.close();
	}

	/* The dialog says the given text and its button finishes the app. */
	static void endsWith(App app, int stringId)
	{
		// Waits up to three seconds for an alert to appear, idling the main looper every 20 ms.
		assertTrue(Device.until(() -> Device.alert() != null, 3000));
		assertEquals(Device.text(stringId), Device.message());
		Device.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// isFinishing turns true as soon as finish() is called, so no further lifecycle step is
		// needed before this check.
		assertTrue(Device.until(app::isFinishing, 1000));
	}

	@Test
	public void backCameraSensorsAndLocationSetUpThePreview()
	{
		Device.welcomed();
		// Nothing was set up, so launch equips the default device: all four permissions, a back
		// camera at orientation 0, an accelerometer and a magnetometer.
		App app = Device.launch();
		// Expects exactly four children in the root layout, with the camera's SurfaceView first.
		assertEquals(4, app.rootLayout.getChildCount());
		assertTrue(app.rootLayout.getChildAt(0) instanceof SurfaceView);
		// The preview's 640x480 fitted in the display.
		assertEquals(app.screenWidth * 3, app.screenHeight * 4);
		assertEquals(View.VISIBLE, app.captureButton.getVisibility());
		assertTrue(app.captureButton.isEnabled());
		SensorManager sensors = app.getSystemService(SensorManager.class);
		// App registers itself as the listener for the magnetometer that Device.equip added.
		assertTrue(shadowOf(sensors).hasListener(app, sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)));
		// No alert means none of the start-up checks failed.
		assertEquals(null, Device.alert());
	}

	@Test
	public void deniedPermissionIsNotAskedAgainAtOnce()
	{
		Device.welcomed();
		Device.equip(0);
		// equip granted all four permissions; the camera permission alone is then denied again, so
		// launch makes App request permissions.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		App app = Device.launch();
		// The answers below are matched to these names by index, so answers[0] stands for
		// asked[0], which this test treats as the camera permission.
		String[] asked = shadowOf(app).getLastRequestedPermission().requestedPermissions;
		int[] answers = { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };
		// The result callback is called directly because no real prompt appears. After a denial,
		// cameraData stays null and the button is INVISIBLE, not GONE.
		app.onRequestPermissionsResult(93, asked, answers);
		assertEquals(null, app.cameraData);
		assertEquals(View.INVISIBLE, app.captureButton.getVisibility());

		// Grants at the shadow level as well as in the answers, so any later permission check App
		// makes agrees with the callback.
		Device.grant();
		answers[0] = PackageManager.PERMISSION_GRANTED;
		app.onRequestPermissionsResult(93, asked, answers);
		// Polls because the button only has to reappear after looper work.
		assertTrue(Device.until(() -> app.captureButton.getVisibility() == View.VISIBLE, 3000));
	}

	@Test
	public void noCamera()
	{
		Device.welcomed();
		// grant sets equipped without adding a camera or sensors, so launch skips the default
		// equip and the device has permissions only.
		Device.grant();
		endsWith(Device.launch(), R.string.NoCameraFound);
	}

	@Test
	public void cameraTurnedAQuarter()
	{
		Device.welcomed();
		// A back camera mounted at 90 degrees instead of 0.
		Device.equip(90);
		endsWith(Device.launch(), R.string.cameraAlignIssue);
	}

	/* A device without location providers, which refuses their updates as Android does. */
	@Implements(LocationManager.class)
	public static class NoProviders extends ShadowLocationManager
	{
		@Implementation
		protected void requestLocationUpdates(String provider, long time, float distance, LocationListener listener)
		{
			// Every provider name is refused, and the test expects App to turn this into the
			// NoGpsFound alert.
			throw new IllegalArgumentException("provider doesn't exist: " + provider);
		}
	}

	@Test
	@Config(shadows = NoProviders.class)
	public void noLocationProvider()
	{
		// The default device is equipped at launch; only location differs.
		Device.welcomed();
		endsWith(Device.launch(), R.string.NoGpsFound);
	}

	@Test
	public void noSensors()
	{
		Device.welcomed();
		Device.grant();
		// grant leaves equipped true, so launch adds nothing more. The CameraInfo keeps its
		// default fields (facing 0 is the back camera, orientation 0), and no sensor exists, so
		// only the sensor check can fail.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		endsWith(Device.launch(), R.string.SensorsNotFound);
	}

	@Test
	public void settingsChooseBetweenGyroscopeAndAccelerometer()
	{
		Device.welcomed();
		Device.equip(0);
		Device.sensor(Sensor.TYPE_GYROSCOPE);
		// Added alongside the accelerometer and magnetometer that equip registered.
		Device.sensor(Sensor.TYPE_ROTATION_VECTOR);
		App app = Device.launch();
		SensorManager sensors = app.getSystemService(SensorManager.class);
		// When a gyroscope is present, App listens to the rotation vector rather than the
		// accelerometer, and announces this in a toast.
		assertTrue(shadowOf(sensors).hasListener(app, sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)));
		assertFalse(shadowOf(sensors).hasListener(app, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)));
		assertEquals(Device.text(R.string.GyrosDetected), ShadowToast.getTextOfLatestToast());

		shadowOf(app).clickMenuItem(R.id.menu_settings);
		// The menu only starts Preferences through an intent. The test builds that activity from
		// the captured intent to get a real preference screen.
		Intent settings = shadowOf(app).getNextStartedActivity();
		Preferences screen = Robolectric.buildActivity(Preferences.class, settings).setup().get();
		((CheckBoxPreference) screen.findPreference("NePasUtiliserGyros")).setChecked(true);
		// Cycles App through pause, resume and window focus, then gives it a second of looper
		// time; the test relies on this to make App choose its sensors again under the new
		// setting.
		Device.controller.pause().resume().windowFocusChanged(true);
		Device.run(1000);
		assertTrue(shadowOf(sensors).hasListener(app, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)));
	}
}
