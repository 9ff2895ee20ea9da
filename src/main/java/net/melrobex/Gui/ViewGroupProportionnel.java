/*
 * Measures and places its children from fractions held in relativeRect. Every child is measured to
 * the same share of the group's width and height and placed at the same offset. The group itself
 * always takes the full size it is offered.
 */
package net.melrobex.Gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import net.melrobex.math.RelativeRect;

/**
 * Places its children in relativeRect, whose margins and sizes are fractions of its own size.
 */
public class ViewGroupProportionnel extends ViewGroup
{
	/**
	 * The fields read as Float are fractions of this group's size. ProportionalMargins is handed
	 * this group when it is built.
	 */
	public RelativeRect relativeRect = new ProportionalMargins(this);

	public ViewGroupProportionnel(Context context, AttributeSet attributes)
	{
		super(context, attributes);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		int width = MeasureSpec.getSize(widthSpec);
		int height = MeasureSpec.getSize(heightSpec);
		// For example, a width of 1000 with a width fraction of 0.5 measures each child at exactly
		// 500 wide.
		measureChildren(MeasureSpec.makeMeasureSpec(Math.round(width * (Float) relativeRect.width), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(Math.round(height * (Float) relativeRect.height), MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// The offset comes from the size that was laid out, so all children share one corner. For
		// example, a left fraction of 0.1 of 1000 puts them at x 100.
		int x = Math.round((right - left) * (Float) relativeRect.left);
		int y = Math.round((bottom - top) * (Float) relativeRect.top);
		for (int index = 0; index < getChildCount(); index++)
		{
			View child = getChildAt(index);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}
}
