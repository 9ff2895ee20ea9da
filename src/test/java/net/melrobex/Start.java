package net.melrobex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import net.melrobex.Sun.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts App the way Android does, on a device with a back camera, an accelerometer, a
 * magnetometer and one location fix; prints what it shows and saves the screen to
 * target/start.png. Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);

		App app = Robolectric.buildActivity(App.class).setup().windowFocusChanged(true).get();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.8566);
		fix.setLongitude(2.3522);
		run(2000);
		shadowOf(locations).simulateLocation(fix);
		run(3000);

		for (Dialog dialog : ShadowDialog.getShownDialogs())
			System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("Screen: " + texts(app.getWindow().getDecorView()));
		Dialog top = ShadowDialog.getLatestDialog();
		View screen = (top != null && top.isShowing() ? top.getWindow() : app.getWindow()).getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream(new File("target", "start.png")))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/* Lets the app's threads and main looper run for about the given time. */
	static void run(long millis) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
	}

	static String texts(View view)
	{
		if (view instanceof TextView)
			return view.isShown() && ((TextView) view).getText().length() > 0 ? "[" + ((TextView) view).getText() + "] " : "";
		StringBuilder all = new StringBuilder();
		if (view instanceof android.view.ViewGroup)
			for (int index = 0; index < ((android.view.ViewGroup) view).getChildCount(); index++)
				all.append(texts(((android.view.ViewGroup) view).getChildAt(index)));
		return all.toString();
	}
}
