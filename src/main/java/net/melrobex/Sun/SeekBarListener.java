/*
 * Drives the time offset from the time slider. Only user moves call setTimeOffset. While dragging,
 * the thumb shows the selected image and timeSliderTracking stays true until release calls
 * updateTimeSlider.
 */
package net.melrobex.Sun;

import android.widget.SeekBar;

import net.melrobex.Gui.SliderUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final App	app;

	SeekBarListener(App app)
	{
		this.app = app;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Skipping non-user changes keeps progress set from code from being re-applied as an
		// offset.
		if (fromUser)
		{
			app.setTimeOffset(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		SliderUtils.setThumb(seekBar, app.sliderThumbSelected);
		app.timeSliderTracking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		app.timeSliderTracking = false;
		app.updateTimeSlider();
	}
}
