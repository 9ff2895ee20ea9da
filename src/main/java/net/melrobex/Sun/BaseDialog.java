/*
 * Dialog base for subclasses, whose protected constructor passes the superclass a null Context.
 */
package net.melrobex.Sun;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog
{
	protected BaseDialog()
	{
		super((Context) null);
	}

}
