/*
 * OK on the reminder dialog runs the tutorial's onComplete, if set, reached through the dismiss
 * listener.
 */
package net.melrobex.tutorial;

import android.content.DialogInterface;

class ReAccessOkListener implements DialogInterface.OnClickListener {
	ReAccessOkListener(DismissListener parent_) { parent = parent_; }
	@Override
	public void onClick(DialogInterface dialog_, int id) { if (parent.dialog.onComplete != null) parent.dialog.onComplete.run(); }
	
	final DismissListener parent;
}
