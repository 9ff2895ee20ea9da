/*
 * Handles the finished voucher code request on the UI side by switching on the inherited result.
 * Either outcome that accepts the code stores request.value under "Calimerum", commits it and
 * renews the licence checker. The other outcomes report the error in an alert. The reset flag, set
 * by SilentCodeTask, selects a non-interactive mode: the connecting dialog and voucherTask are
 * left as they are, no error alerts appear, and a rejected code deletes the stored value and
 * finishes the app.
 */
package net.melrobex.Sun;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import net.melrobex.Moon.R;

class CodeCheckTask extends CodeRequestTask
{
    final App app;
    public boolean reset;

    public CodeCheckTask(App app, String code)
    {
        super(code, (byte) 0);
        this.app = app;
    }

    @Override
    protected void onPostExecute(Object unused)
    {
        // Only the interactive path clears app.voucherTask and closes the connecting dialog, so in
        // reset mode neither is touched.
        if (!reset)
        {
            app.voucherTask = null;
            app.connectingDialog.dismiss();
        }

        SharedPreferences.Editor editeur = app.getPreferences(Context.MODE_PRIVATE).edit();

        switch (result)
        {
            // NouveauCodeValide shows the activation code even in reset mode, whereas
            // AncienCodeConfirme below shows it only when reset is false.
            case NouveauCodeValide:
                editeur.putInt("Calimerum", request.value);
                editeur.commit();
                app.licenseChecker.renew();
                app.showActivationCode(true);
                break;
            case ErreurReseau:
                if (!reset)
                {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(App.instance);
                    builder2.setMessage(app.resources.getString(R.string.CannotConnect));
                    builder2.setPositiveButton(app.resources.getString(R.string.ok), null);
                    builder2.show();
                }
                break;
            // A result matching none of these cases leaves both preferences and UI unchanged.
            case CodeFaux:
                if (reset)
                {
                    editeur.remove("Calimerum");
                    editeur.commit();
                    app.finish();
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(App.instance);
                    builder.setMessage(app.resources.getString(R.string.VoucherCodeError));
                    builder.setPositiveButton(app.resources.getString(R.string.ok), null);
                    builder.show();
                }
                break;
            case AncienCodeConfirme:
                editeur.putInt("Calimerum", request.value);
                editeur.commit();
                app.licenseChecker.renew();
                if (!reset)
                    app.showActivationCode(true);
                break;
        }
    }
}
