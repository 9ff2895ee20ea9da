/*
 * Click listener that sends the entered text to app.redeemVoucher and then dismisses the dialog.
 */
package net.melrobex.Sun;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SubmitCodeOnClick implements View.OnClickListener
{
    final App app;
    final EditText input;
    final Dialog dialog;

    SubmitCodeOnClick(App app, EditText input, Dialog dialog)
    {
        this.app = app;
        this.input = input;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // An empty field is passed on as an empty string, not as null.
        app.redeemVoucher(this.input.getText().toString());
        dialog.dismiss();
    }
}
