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
	public void onPictureTaken(byte[] data, Camera dummy)
	{
		if (owner.app.database != null)
		{
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, owner.app.bitmapOptions);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();

			matrix.postScale((float) owner.app.screenWidth2 / width, (float) owner.app.screenHeight2 / height);
			matrix.postRotate(owner.app.camera.rotation);
			owner.app.previewBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			owner.app.previewImage.setImageBitmap(owner.app.previewBitmap);
		}

		owner.app.captureButton.setEnabled(true);
	}
}
