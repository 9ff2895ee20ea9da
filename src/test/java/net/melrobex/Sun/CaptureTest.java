/*
 * Robolectric tests of taking a picture and of the map screen. Native graphics mode gives bitmaps
 * real pixels, which the capture test needs to compare colours in the frozen preview and the saved
 * gallery file. The shadow camera hands App a JPEG as soon as takePicture is called, so the freeze
 * can be checked right after the click. The save and its toast are waited for by polling.
 */
package net.melrobex.Sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.io.ByteArrayOutputStream;

import net.melrobex.Moon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest
{
	@After
	public void close()
	{
		// Destroys the activity and clears Device's static state between tests.
		Device.close();
	}

	/* A camera whose pictures are a real JPEG of a plain blue scene. */
	@Implements(Camera.class)
	public static class PictureCamera extends ShadowCamera
	{
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg)
		{
			// A 4:3 scene at 1280x960; the checks below expect App to bring it to screenWidth.
			Bitmap scene = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
			scene.eraseColor(0xFF2050C0);
			ByteArrayOutputStream picture = new ByteArrayOutputStream();
			scene.compress(Bitmap.CompressFormat.JPEG, 90, picture);
			// Only the JPEG callback is called; shutter and raw are ignored and the camera
			// argument is null.
			jpeg.onPictureTaken(picture.toByteArray(), null);
		}
	}

	@Test
	@Config(shadows = PictureCamera.class)
	public void captureFreezesSavesAndResumes()
	{
		Device.welcomed();
		// launchAt gives App a GPS fix at 45, 5 and runs the looper one more second.
		App app = Device.launchAt(45, 5);
		// The gallery keeps what is written to its first new image.
		ByteArrayOutputStream gallery = new ByteArrayOutputStream();
		shadowOf(app.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
		// The first click takes the picture and freezes the preview image immediately.
		app.captureButton.performClick();
		Bitmap frozen = ((BitmapDrawable) app.previewImage.getDrawable()).getBitmap();
		assertEquals(app.screenWidth, frozen.getWidth());
		// The delta is a numeric tolerance on the packed ARGB int, which absorbs JPEG rounding
		// near the corner.
		assertEquals(0xFF2050C0, frozen.getPixel(10, 10), 0x080808);
		// Saving completes later, so this polls up to five seconds for the ScreenshotAdded toast.
		assertTrue(Device.until(() -> Device.text(R.string.ScreenshotAdded).equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Exactly one insert into the content resolver means exactly one gallery entry.
		assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
		Bitmap saved = BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size());
		assertEquals(app.screenWidth, saved.getWidth());
		// getPixel two pixels in from the bottom-right corner shows the saved image spans the full
		// screen height as well as its width.
		assertEquals(0xFF2050C0, saved.getPixel(app.screenWidth - 2, app.screenHeight - 2), 0x080808);
		// After saving, App starts an ACTION_VIEW activity, the next one the shadow recorded.
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());

		// The second click unfreezes the preview: its drawable's bitmap is null again, and
		// location updates are back on.
		app.captureButton.performClick();
		assertEquals(null, ((BitmapDrawable) app.previewImage.getDrawable()).getBitmap());
		assertTrue((Boolean) app.locationEnabled.value);
	}

	@Test
	public void mapMarksTheIntentsPlace()
	{
		// The Lat and Lon extras are put as doubles.
		Intent intent = new Intent(Device.context(), CarteActivite.class).putExtra("Lat", 45.5).putExtra("Lon", -73.5);
		CarteActivite map = Robolectric.buildActivity(CarteActivite.class, intent).setup().get();
		GoogleMap shown = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).map;
		// Exactly one marker, placed at the extras' coordinates, with the camera centred on the
		// same longitude.
		assertEquals(1, shown.markers.size());
		assertEquals(45.5, shown.markers.get(0).position.latitude, 0);
		assertEquals(-73.5, shown.markers.get(0).position.longitude, 0);
		assertEquals(-73.5, shown.cameraTarget.longitude, 0);
	}
}
