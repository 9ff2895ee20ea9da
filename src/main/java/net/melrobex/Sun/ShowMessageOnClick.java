/*
 * Click listener that opens an alert showing app.cameraFovText and the static App.extraText on
 * separate lines.
 */
package net.melrobex.Sun;

import android.app.AlertDialog;
import android.view.View;

class ShowMessageOnClick implements View.OnClickListener
{
    final App app;

    ShowMessageOnClick(App app)
    {
        this.app = app;
    }

    public void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(App.instance);

        // No button is set, so the alert is closed only by cancelling it.
        builder.setMessage(app.cameraFovText + "\r\n" + App.extraText);
        builder.show();
    }
}
