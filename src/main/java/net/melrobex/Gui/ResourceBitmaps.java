package net.melrobex.Gui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import net.melrobex.Sys.BaseActivity;
import net.melrobex.math.Pair;

/**
 * Decodes raw image resources into mutable bitmaps.
 */
public abstract class ResourceBitmaps
{
	/**
	 * The image was drawn for the given density (dpi); it is scaled to the device's.
	 */
	public static Bitmap load(Resources resources, int rawId, int density) throws IOException
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDensity = density;
		// The decoder scales by target over source density, so a 160 dpi image on a 320 dpi screen
		// comes out doubled.
		options.inTargetDensity = BaseActivity.current().densityDpi;
		return decode(resources, rawId, options);
	}

	/**
	 * Decodes at first by second pixels.
	 */
	public static Bitmap load(Resources resources, int rawId, Pair size) throws IOException
	{
		// Decoded at natural size, then scaled to the exact size with filtering; the aspect ratio
		// is not kept.
		Bitmap bitmap = decode(resources, rawId, new BitmapFactory.Options());
		// Both halves of size must hold Integer values, or the casts throw.
		return Bitmap.createScaledBitmap(bitmap, (Integer) size.first, (Integer) size.second, true);
	}

	private static Bitmap decode(Resources resources, int rawId, BitmapFactory.Options options) throws IOException
	{
		// Mutable so that callers can draw on the result.
		options.inMutable = true;
		InputStream stream = resources.openRawResource(rawId);
		try
		{
			Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
			// A null result means the data could not be decoded; it becomes an exception so
			// callers need no null check.
			if (bitmap == null)
				throw new IOException("Image illisible: " + rawId);
			return bitmap;
		}
		finally
		{
			// The stream is closed on success and on failure alike.
			stream.close();
		}
	}
}
