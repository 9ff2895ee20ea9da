/*
 * Reads only an image resource's header to get its width over height, so no pixels are decoded or
 * held in memory.
 */
package net.melrobex.Gui;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public abstract class ImageUtils
{
	/**
	 * Width over height of a raw image, read from its header only.
	 */
	public static float aspectRatio(Resources resources, int rawId) throws IOException
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag set, the decode returns no bitmap and only fills outWidth and outHeight.
		options.inJustDecodeBounds = true;
		InputStream stream = resources.openRawResource(rawId);
		try
		{
			BitmapFactory.decodeStream(stream, null, options);
		}
		finally
		{
			stream.close();
		}
		// A header that cannot be read leaves the height at zero or below, and throwing here
		// avoids a division by zero. For example, 800 by 600 gives 1.333.
		if (options.outHeight <= 0)
			throw new IOException("Image illisible: " + rawId);
		return (float) options.outWidth / options.outHeight;
	}
}
