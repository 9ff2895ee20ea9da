package net.melrobex.Gui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup window built around a content view, shown below an anchor view.
 */
public class PopupPanel extends PopupWindow
{
	public PopupPanel(View content)
	{
		// Wraps its content, and the last argument makes the popup focusable so it takes key
		// input.
		super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	public void showAt(View anchor)
	{
		// Drops down from the anchor's bottom-left corner.
		showAsDropDown(anchor);
	}
}
