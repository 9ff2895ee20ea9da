/*
 * Fills a DialogContent with the sun caution title, text and accept label from resources. It then
 * passes that content to LicenceChecker.checkVersion along with an EmptyRunnable, whose run does
 * nothing.
 */
package net.melrobex.Sun;

import android.content.res.Resources;

import net.melrobex.Moon.R;
import net.melrobex.Sys.DialogContent;
import net.melrobex.Sys.LicenceChecker;

class CautionRunnable implements Runnable
{
	final App	app;

	CautionRunnable(App app)
	{
		this.app = app;
	}

	@Override
	public void run()
	{
		DialogContent content = new DialogContent();
		Resources resources = app.getResources();

		content.title = resources.getString(R.string.CautionSunTitle);
		content.message = resources.getString(R.string.CautionSunText);
		content.acceptLabel = resources.getString(R.string.CautionSunOk);
		
		LicenceChecker.checkVersion(content, new EmptyRunnable(app));
	}
}
