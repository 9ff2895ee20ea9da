/*
 * Click handler that closes the toolbar popup, calls app.setMidnightMode, updates the time slider
 * and pushes app.viewMode into the renderer's SunState with a Mode refresh.
 */
package net.melrobex.Sun;

import android.view.View;
import android.widget.Toast;

import net.melrobex.Moon.R;

class ShowMoonClick implements View.OnClickListener
{
	final App app;
	
	ShowMoonClick(App app)
	{
		this.app = app;
	}

	@Override
	public void onClick(View v)
	{
		app.toolbarPopup.dismiss();
		
		// The toast and water buttons change only when coming from another mode; waterOnButton
		// shows only while reflected is true.
		if (app.viewMode != DisplayMode.Lune)
		{
			Toast.makeText(App.instance, app.resources.getString(R.string.DisplayingMoon), Toast.LENGTH_SHORT).show();
			app.waterButton.setVisibility(View.VISIBLE);
			
			if (app.reflected)
			{
				app.waterOnButton.setVisibility(View.VISIBLE);
			}
			else
			{
				app.waterOnButton.setVisibility(View.GONE);
			}
		}

		app.setMidnightMode();
		
		app.updateTimeSlider();
		
		// The mode and refresh request are written under stateBox's lock, so both change together.
		synchronized(app.renderer.stateBox)
		{
			((SunState) app.renderer.stateBox.value).mode = app.viewMode;
			((SunState) app.renderer.stateBox.value).requestRefresh(RefreshReason.Mode);
		}
	}
}
