/*
 * Turns the captured JPEG into the frozen preview. It decodes the image, scales it to the screen,
 * rotates it by the camera orientation, shows it, and hands it to the renderer as its sun bitmap.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

class CapturePictureCallback implements Camera.PictureCallback
{
	final CaptureClickListener owner;

	CapturePictureCallback(CaptureClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera)
	{
		if (data != null)
		{
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, owner.app.bitmapOptions);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();

			// Scaling comes before rotation and maps each axis to the screen: a 2000x1500 picture
			// on a 1000x750 screen scales by 0.5 both ways.
			matrix.postScale((float) owner.app.screenWidth / width, (float) owner.app.screenHeight / height);
			matrix.postRotate(owner.app.cameraData.orientation);
			owner.app.previewBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			owner.app.previewImage.setImageBitmap(owner.app.previewBitmap);

			// The frozen picture is the next frame's background, saved with the overlay.
			synchronized (owner.app.renderer.renderer.sunBitmap)
			{
				owner.app.renderer.renderer.sunBitmap.value = owner.app.previewBitmap;
			}
		}

		// This runs even when data is null, so a failed capture still re-enables the button.
		owner.app.captureButton.setEnabled(true);
	}
}
