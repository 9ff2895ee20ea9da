/*
 * Passes each new size of this frame layout on to sizeListener, after the framework has handled
 * the change itself.
 */
package net.melrobex.Gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that hands each new size to its listener.
 */
public class FrameLayoutS extends FrameLayout
{
	public SizedView sizeListener;

	public FrameLayoutS(Context context, AttributeSet attributes)
	{
		super(context, attributes);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// sizeListener is called with no null check, so it must be set before the first layout
		// pass gives the view a size.
		sizeListener.setSize(width, height);
	}
}
