/*
 * Handles the shadow entry of the mode popup. It dismisses the popup, and in the free version
 * shows MessageDialog instead. Otherwise it switches to DisplayMode.Ombre, relabels the controls,
 * hides the lunar image and asks the renderer for a Mode refresh.
 */
package net.melrobex.Sun;

import android.view.View;
import android.widget.Toast;

import net.melrobex.Moon.R;
import net.melrobex.Sys.BaseActivity;

class ShadowModeListener implements View.OnClickListener
{
	final App	app;

	ShadowModeListener(App app)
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
			// The toast and the water-button hiding happen only on an actual switch; choosing
			// shadow again just reapplies labels and refresh.
			if (app.viewMode != DisplayMode.Ombre)
			{
				Toast.makeText(App.instance, app.resources.getString(R.string.DisplayingShadow), Toast.LENGTH_SHORT).show();
				app.waterButton.setVisibility(View.INVISIBLE);
				app.waterOnButton.setVisibility(View.GONE);
			}

			app.viewMode = DisplayMode.Ombre;
			app.modeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.house_symbol_w_tree_t_36, 0, 0, 0);
			app.midnightLabel.setText(app.resources.getString(R.string.ShadowCapsLocked));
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
