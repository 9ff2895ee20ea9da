/*
 * Decodes the raw image named by resourceId and scales it to the view's laid-out size. loadedId
 * keeps track of the last resource loaded, so that a new id is picked up at the next layout pass.
 */
package net.melrobex.Gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

import net.melrobex.math.Pair;

/**
 * ImageView that decodes its raw image only once it is laid out, at its own size.
 */
public class ImageViewParesseuse extends ImageView
{
	public int resourceId;
	private int loadedId;

	public ImageViewParesseuse(Context context, AttributeSet attributes)
	{
		super(context, attributes);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Layouts of zero size are skipped. Either a size change or a resourceId that differs from
		// the loaded one triggers a reload.
		if ((changed || loadedId != resourceId) && right > left && bottom > top)
		{
			try
			{
				setImageBitmap(ResourceBitmaps.load(getResources(), resourceId, new Pair(right - left, bottom - top)));
			}
			catch (IOException e)
			{
				throw new Error(e);
			}
			loadedId = resourceId;
		}
	}
}
