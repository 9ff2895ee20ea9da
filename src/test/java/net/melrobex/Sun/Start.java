/*
 * Launches the app with one location fix, lets it run, and prints the visible text of every shown
 * dialog, the latest toast and the main window. It then writes a PNG of whichever window is on
 * top. texts walks the view tree depth first, so the printed order follows the child order of the
 * layout. Device.close is reached only if nothing before it throws.
 */
package net.melrobex.Sun;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts App the way Android does, on a device with a back camera, an accelerometer, a
 * magnetometer and one location fix; prints what it shows and saves the screen to
 * target/start.png. Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		// Latitude then longitude, in degrees.
		App app = Device.launchAt(48.8566, 2.3522);
		Device.run(2000);
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("Screen: " + texts(app.getWindow().getDecorView()));
		Dialog top = ShadowDialog.getLatestDialog();
		// The latest dialog is drawn only while it is still showing; otherwise the activity's own
		// window is drawn.
		View screen = (top != null && top.isShowing() ? top.getWindow() : app.getWindow()).getDecorView();
		// The bitmap takes the laid-out size of the decor view, and a width or height of zero
		// makes createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png"))
		{
			// PNG is lossless, so the quality argument of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Device.close();
	}

	/**
	 * A TextView adds its text in brackets plus a space, but only when it is shown and not empty.
	 * A group joins its children's results in index order, and any other view gives "". For
	 * example, visible labels "A" then "B" give "[A] [B] ".
	 */
	static String texts(View view)
	{
		if (view instanceof TextView)
			return view.isShown() && ((TextView) view).getText().length() > 0 ? "[" + ((TextView) view).getText() + "] " : "";
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++)
				all.append(texts(((ViewGroup) view).getChildAt(index)));
		return all.toString();
	}
}
