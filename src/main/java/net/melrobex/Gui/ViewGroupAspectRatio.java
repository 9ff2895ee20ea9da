package net.melrobex.Gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Sizes itself to the largest width over height of aspectRatio that fits what it is given; its
 * children fill it.
 */
public class ViewGroupAspectRatio extends ViewGroup
{
	/**
	 * Width over height; it must be positive before the first measure, since computeSize divides
	 * by it.
	 */
	public float aspectRatio;

	public ViewGroupAspectRatio(Context context)
	{
		super(context);
	}

	public ViewGroupAspectRatio(Context context, AttributeSet attributes)
	{
		super(context, attributes);
	}

	/**
	 * Returns {width, height}: the whole width when the space is taller than the ratio, otherwise
	 * the whole height.
	 */
	public int[] computeSize(int width, int height)
	{
		// With a ratio of 1.5, 1000 by 500 gives {750, 500} and 600 by 500 gives {600, 400}.
		if (width > height * aspectRatio)
			return new int[] { Math.round(height * aspectRatio), height };
		return new int[] { width, Math.round(width / aspectRatio) };
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		// Only the spec sizes are used; the spec modes are ignored.
		int[] size = computeSize(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
		measureChildren(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
		setMeasuredDimension(size[0], size[1]);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// Child coordinates are relative to this group, so every child starts at 0, 0.
		for (int index = 0; index < getChildCount(); index++)
			getChildAt(index).layout(0, 0, right - left, bottom - top);
	}
}
