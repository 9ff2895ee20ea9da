/*
 * Click listener that dismisses the dialog given at construction each time the view it is attached
 * to is clicked.
 */
package net.melrobex.Sun;

import android.app.Dialog;
import android.view.View;

class CloseDialogOnClick implements View.OnClickListener
{
    final App app;
    final Dialog dialog;

    CloseDialogOnClick(App app, Dialog dialog)
    {
        this.app = app;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
