/*
 * Click listener that opens the activity's options menu through app.openOptionsMenu.
 */
package net.melrobex.Sun;

import android.view.View;

class OptionsMenuClick implements View.OnClickListener
{
	final App app;
	
	OptionsMenuClick(App app)
	{
		this.app = app;
	}
	
	@Override
	public void onClick(View v)
	{
		app.openOptionsMenu();
	}
}
