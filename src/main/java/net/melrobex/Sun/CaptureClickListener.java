/*
 * Toggles between live preview and a frozen capture. While locationEnabled holds true, a tap
 * disables the button, shows the play icon, clears the flag and takes a picture. Otherwise it
 * restarts the preview, all under the locationEnabled lock.
 */
package net.melrobex.Sun;

import android.view.View;

import net.melrobex.Moon.R;

class CaptureClickListener implements View.OnClickListener
{
	final App	app;

	CaptureClickListener(App app)
	{
		this.app = app;
	}
	
	@Override
	public void onClick(View view)
	{
		synchronized (app.locationEnabled)
		{
			if ((Boolean) app.locationEnabled.value)
			{
				app.captureButton.setEnabled(false);
				app.captureButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.player_play_light, 0, 0, 0);
				app.locationEnabled.value = false;
				app.cameraData.camera.takePicture(null, null, new CapturePictureCallback(this));
			}
			else
			{
				app.startPreview();
			}
		}
	}
}
