/*
 * Click listener that flips app.reflected by passing its negation to setReflected.
 */
package net.melrobex.Sun;

import android.view.View;

class ToggleClick implements View.OnClickListener
{
	final App app;
	
	ToggleClick(App app)
	{
		this.app = app;
	}

	@Override
	public void onClick(View v)
	{
		app.setReflected (!app.reflected);
	}	
}
