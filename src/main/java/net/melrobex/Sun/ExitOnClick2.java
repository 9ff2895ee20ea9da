package net.melrobex.Sun;

import android.content.DialogInterface;

/**
 * Click handler that finishes the activity; the button index is ignored.
 */
class ExitOnClick2 implements DialogInterface.OnClickListener
{
    final App app;

    ExitOnClick2(App app)
    {
        this.app = app;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        app.finish();
    }
}
