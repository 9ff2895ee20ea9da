/*
 * Advances one page; showPage hides this button on the last page, so the index stays in range.
 */
package net.melrobex.tutorial;

import android.view.View;

class NextPageListener implements View.OnClickListener {
	NextPageListener(TutorialDialog dialog_) { dialog = dialog_; }
	@Override
	public void onClick(View v) {
		++dialog.pageIndex;
		dialog.showPage();
	}
	final TutorialDialog dialog;
}
