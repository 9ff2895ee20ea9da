/*
 * Handles the sun entry of the mode popup. It dismisses the popup, and in the free version shows
 * MessageDialog instead. Otherwise it switches to DisplayMode.Soleil, relabels the controls, hides
 * the lunar image and asks the renderer for a Mode refresh.
 */
package net.melrobex.Sun;

import android.view.View;
import android.widget.Toast;

import net.melrobex.Moon.R;
import net.melrobex.Sys.BaseActivity;

class SunModeListener implements View.OnClickListener
{
	final App	app;

	SunModeListener(App app)
	{
		this.app = app;
	}

	@Override
	public void onClick(View view)
	{
		app.toolbarPopup.dismiss();

		if (app.freeVersion)
		{
			new MessageDialog(app, BaseActivity.current()).show();
		}
		else
		{
			// The toast and water-button changes happen only when switching from another mode.
			if (app.viewMode != DisplayMode.Soleil)
			{
				Toast.makeText(App.instance, app.resources.getString(R.string.DisplayingSun), Toast.LENGTH_SHORT).show();
				app.waterButton.setVisibility(View.VISIBLE);

				// The water-on button is shown only when reflection is on.
				if (app.reflected)
				{
					app.waterOnButton.setVisibility(View.VISIBLE);
				}
				else
				{
					app.waterOnButton.setVisibility(View.GONE);
				}
			}

			app.viewMode = DisplayMode.Soleil;
			app.modeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hazy_sun_t_36, 0, 0, 0);
			app.midnightLabel.setText(app.resources.getString(R.string.SunCapsLocked));
			app.setTime.setText(app.resources.getString(R.string.SetCapsLocked));
			app.riseTime.setText(app.resources.getString(R.string.RiseCapsLocked));
			app.lunarImage.setVisibility(View.GONE);

			// Mode and refresh change together under stateBox, whose monitor requestRefresh's
			// notify requires.
			synchronized (app.renderer.stateBox)
			{
				((SunState) app.renderer.stateBox.value).mode = app.viewMode;
				((SunState) app.renderer.stateBox.value).requestRefresh(RefreshReason.Mode);
			}
		}
	}
}
