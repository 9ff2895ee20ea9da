/*
 * Click listener that shows the app's restart dialog after the button press when withRetry is
 * true, and otherwise only lets the dialog close.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class RetryOnClick implements DialogInterface.OnClickListener
{
    final App app;
    final boolean withRetry;

    RetryOnClick(App app, boolean withRetry)
    {
        this.app = app;
        this.withRetry = withRetry;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        if (withRetry)
            app.showRestartDialog();
    }
}
