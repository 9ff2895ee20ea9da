/*
 * Close-button handler that dismisses the tutorial, which in turn fires its DismissListener.
 */
package net.melrobex.tutorial;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	DismissClickListener(TutorialDialog dialog_) { dialog = dialog_; }
	@Override
	public void onClick(View v) { dialog.dismiss(); }
	final TutorialDialog dialog;
}
