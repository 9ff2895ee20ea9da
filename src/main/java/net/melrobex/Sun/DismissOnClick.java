/*
 * Click listener that closes the dialog passed at construction whenever its view is clicked.
 */
package net.melrobex.Sun;

import android.app.Dialog;
import android.view.View;

class DismissOnClick implements View.OnClickListener
{
    final App app;
    final Dialog dialog;

    DismissOnClick(App app, Dialog dialog)
    {
        this.app = app;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
