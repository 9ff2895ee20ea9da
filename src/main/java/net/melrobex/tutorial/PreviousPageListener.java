/*
 * Goes back one page; showPage hides this button on page 0, keeping the index non-negative.
 */
package net.melrobex.tutorial;

import android.view.View;

class PreviousPageListener implements View.OnClickListener {
	PreviousPageListener(TutorialDialog dialog_) { dialog = dialog_; }
	@Override
	public void onClick(View v) {
		--dialog.pageIndex;
		dialog.showPage();
	}
	final TutorialDialog dialog;
}
