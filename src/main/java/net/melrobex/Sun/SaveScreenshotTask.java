/*
 * Saves the payload bitmap to the media store, titled with the app title and the current date. It
 * shows a toast with the outcome and, on success, tries to open the saved image.
 */
package net.melrobex.Sun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import net.melrobex.Moon.R;
import net.melrobex.Sys.BaseActivity;
import net.melrobex.task.RunFlag;
import net.melrobex.task.TimedTask;

public class SaveScreenshotTask extends TimedTask
{
	final App	app;

	public SaveScreenshotTask(App app, RunFlag flag)
	{
		super(flag);
		this.app = app;
	}
	
	@Override
	public void execute()
	{
		Bitmap bitmap;
		
		synchronized (payload)
		{
			bitmap = (Bitmap) payload.value;
		}
		
		// Only the date is used, so two shots of the same day get the same title.
		String fileName = app.appTitle + ' ' + java.text.DateFormat.getDateInstance().format(app.currentDate.getTime());
		String url = MediaStore.Images.Media.insertImage(BaseActivity.current().getContentResolver(), bitmap, fileName, fileName);
		
		// insertImage returns null when the image cannot be stored, which is reported as an
		// external storage error.
		if (url == null)
		{
			Toast.makeText(App.instance, app.resources.getString(R.string.ErrorExternalStorage), Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(App.instance, app.resources.getString(R.string.ScreenshotAdded), Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "image/jpeg");
			
			// Having no activity that can view the image is ignored; the success toast has already
			// been shown.
			try
			{
				app.startActivity(intent);
			}
			catch (android.content.ActivityNotFoundException anfe)
			{
			}
		}
	}
}
