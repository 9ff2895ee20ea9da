/*
 * Cancel listener whose behaviour depends on withRetry: with true, cancelling shows the app's
 * restart dialog; with false, cancelling does nothing further.
 */
package net.melrobex.Sun;

import android.content.DialogInterface;

class RetryOnCancel implements DialogInterface.OnCancelListener
{
    final App app;
    final boolean withRetry;

    RetryOnCancel(App app, boolean withRetry)
    {
        this.app = app;
        this.withRetry = withRetry;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        if (withRetry)
            app.showRestartDialog();
    }
}
