/*
 * Robolectric tests of the first-launch sequence: the tutorial, the notice, the licence agreement,
 * the caution alert and the news alert. Each test seeds the app preferences before Device.launch,
 * drives the dialogs by clicking their buttons, and checks the title or message of the latest
 * alert. Tests that relaunch call Device.close partway through, and the @After method closes again
 * at the end.
 */
package net.melrobex.Sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import net.melrobex.Moon.R;
import net.melrobex.tutorial.TutorialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest
{
	/**
	 * Runs after every test, failed or not, so a failing assertion still reaches Device.close.
	 */
	@After
	public void close()
	{
		Device.close();
	}

	static String title(AlertDialog dialog)
	{
		return shadowOf(dialog).getTitle().toString();
	}

	/**
	 * After the click, 100 ms of Device.run lets the next alert appear before the caller reads
	 * Device.alert().
	 */
	static void press(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		Device.run(100);
	}

	@Test
	public void tutorialPagesThenTheNoticeThenTheLicence()
	{
		App app = Device.launch();
		Dialog tutorial = ShadowDialog.getLatestDialog();
		assertTrue(tutorial instanceof TutorialDialog && tutorial.isShowing());
		// On the first page, previous is hidden. Two clicks on next reach a page where next is
		// hidden, and one click back gives the page before it.
		View previous = tutorial.findViewById(R.id.tutoriel_gauche), next = tutorial.findViewById(R.id.tutoriel_droite);
		TextView text = tutorial.findViewById(R.id.tutoriel_texte);
		assertEquals(View.INVISIBLE, previous.getVisibility());
		next.performClick();
		next.performClick();
		Device.run(100);
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertTrue(text.getText().toString().startsWith("Open the menu"));
		previous.performClick();
		Device.run(100);
		assertTrue(text.getText().toString().startsWith("Move the time slider"));
		// The page's image is loaded at its size and its text placed by the page's margins.
		ImageView image = tutorial.findViewById(R.id.tutoriel_image);
		View frame = tutorial.findViewById(R.id.tutoriel_haut), scroll = tutorial.findViewById(R.id.tutoriel_textescroll);
		// Equal widths mean the image is not scaled horizontally.
		assertEquals(image.getWidth(), image.getDrawable().getIntrinsicWidth());
		// The frame must be about 1.6 times as wide as it is tall, within 0.02; a 320 by 200 frame
		// passes.
		assertEquals(160f / 100, (float) frame.getWidth() / frame.getHeight(), 0.02);
		// The text starts at 60% of the frame's height and spans 90% of its width. For a 320 by
		// 200 frame, the top is 120 and the width is 288.
		assertEquals(Math.round(frame.getHeight() * 0.6f), scroll.getTop());
		assertEquals(Math.round(frame.getWidth() * 0.9f), scroll.getWidth());

		((CheckBox) tutorial.findViewById(R.id.tutoriel_neplusafficher)).setChecked(true);
		tutorial.findViewById(R.id.tutoriel_fermer).performClick();
		Device.run(100);
		assertEquals(Device.text(R.string.ReAccessTutorialTroughMenu), Device.message());
		press(Device.alert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("End User Licence Agreement", title(Device.alert()));

		// Not shown again on the next resume; the licence is asked again as it was not accepted.
		ShadowDialog.reset();
		// ShadowDialog.reset empties the shown list first, so getLatestDialog sees only dialogs
		// shown after this pause, resume and focus.
		Device.controller.pause().resume().windowFocusChanged(true);
		Device.run(300);
		assertTrue(!(ShadowDialog.getLatestDialog() instanceof TutorialDialog));
		assertEquals("End User Licence Agreement", title(Device.alert()));
	}

	@Test
	public void acceptingTheLicenceAsksForCautionThenIsRemembered()
	{
		// Setting this key to true skips the tutorial, so the licence is the first alert.
		Device.appPreferences().edit().putBoolean("net.melrobex.Tutoriel.Dialogue.NonSouhaite", true).commit();
		App app = Device.launch();
		press(Device.alert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Device.text(R.string.CautionSunTitle), title(Device.alert()));
		press(Device.alert(), DialogInterface.BUTTON_POSITIVE);
		// The default of -1 tells a missing value apart from the stored version 1.
		assertEquals(1, Device.appPreferences().getInt("net.melrobex.FindTheSun.eula.version.lu", -1));
		Device.close();
		// The reset clears the last alert, so a null alert below means the relaunch showed none.
		ShadowAlertDialog.reset();
		Device.launch();
		assertEquals(null, Device.alert());
	}

	@Test
	public void decliningOrCancellingTheLicenceFinishes()
	{
		Device.appPreferences().edit().putBoolean("net.melrobex.Tutoriel.Dialogue.NonSouhaite", true).commit();
		App app = Device.launch();
		// Declining ends the activity, and cancelling on the second launch does the same.
		press(Device.alert(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(app.isFinishing());
		Device.close();
		app = Device.launch();
		Device.alert().cancel();
		Device.run(100);
		assertTrue(app.isFinishing());
	}

	@Test
	public void anOlderVersionShowsTheNewsFirst()
	{
		// A stored news version of 1 brings up the news alert before the licence.
		Device.appPreferences().edit().putBoolean("net.melrobex.Tutoriel.Dialogue.NonSouhaite", true)
				.putInt("net.melrobex.FindTheSun.nouveautes.version.lue", 1).commit();
		Device.launch();
		assertEquals(Device.text(R.string.TheLatestVersionHasBeenInstalled), title(Device.alert()));
		press(Device.alert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("End User Licence Agreement", title(Device.alert()));
	}
}
