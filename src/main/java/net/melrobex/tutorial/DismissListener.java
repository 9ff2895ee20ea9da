/*
 * On dismissal, runs onComplete at once unless the do-not-show-again box is ticked. If it is
 * ticked, saves that choice and shows a reminder dialog, whose OK and cancel handlers run
 * onComplete instead.
 */
package net.melrobex.tutorial;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import net.melrobex.Moon.R;
import net.melrobex.Sys.BaseActivity;

class DismissListener implements DialogInterface.OnDismissListener {
	DismissListener(TutorialDialog parent_) { dialog = parent_; }
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (dialog.dontShowAgain.isChecked()) {
			// Sauvegarder les préférences utilisateur
			SharedPreferences.Editor settingsEditor = dialog.parent.getPreferences(Context.MODE_PRIVATE).edit();
			// TutorialDialog reads this same key in showIfNotDismissed, so both literals must
			// match. commit writes synchronously, before the reminder appears.
			settingsEditor.putBoolean("net.melrobex.Tutoriel.Dialogue.NonSouhaite", true);
			settingsEditor.commit();

			// Indiquer à l'utilisateur qu'il peut le revoir depuis le menu
			BaseActivity app = BaseActivity.current(); AlertDialog.Builder message = new AlertDialog.Builder(dialog.parent);
			message.setMessage(app.resources.getString(R.string.ReAccessTutorialTroughMenu));
			message.setPositiveButton(app.resources.getString(R.string.ok), new ReAccessOkListener(this));
			message.setOnCancelListener(new CancelListener(this));
			message.show();
		} else if (dialog.onComplete != null) dialog.onComplete.run();
	}
	
	final TutorialDialog dialog;
}
