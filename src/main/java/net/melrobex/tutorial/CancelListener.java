/*
 * Cancelling the reminder dialog runs the tutorial's onComplete, if set, just as its OK button
 * does.
 */
package net.melrobex.tutorial;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	CancelListener(DismissListener parent_) { parent = parent_; }
	@Override
	public void onCancel(DialogInterface dialogInterface) { if (parent.dialog.onComplete != null) parent.dialog.onComplete.run(); }
	
	final DismissListener parent;
}
