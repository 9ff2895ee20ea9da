/*
 * Opens the toolbar popup of display modes under the tapped view, building a fresh PopupPanel only
 * while none is already showing.
 */
package net.melrobex.Sun;

import android.view.View;

import net.melrobex.Gui.PopupPanel;

class AppButtonListener implements View.OnClickListener
{
	final App	app;

	AppButtonListener(App app)
	{
		this.app = app;
	}

	@Override
	public void onClick(View view)
	{
		if (!app.toolbarPopup.isShowing())
		{
			app.toolbarPopup = new PopupPanel(app.modesView);
			app.toolbarPopup.showAt(view);
		}
	}
}
