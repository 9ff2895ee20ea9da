package net.melrobex.Sys;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * Activité de base héritable
 *
 * Fonctionnalités supplémentaires :
 * - savoir si l'activité est active
 */
public abstract class BaseActivity extends Activity
{
    /**
     * Holds the first activity ever created in the process; it is set once and never replaced.
     */
    private static final net.melrobex.holder.ObjectHolder startupApp = new net.melrobex.holder.ObjectHolder();
    /**
     * Holds the most recently created activity and is read through current().
     */
    private static final net.melrobex.holder.ObjectHolder currentApp = new net.melrobex.holder.ObjectHolder();
    public int densityDpi;
    private float density;
    public int screenWidth;
    public int screenHeight;
    public DateFormat dateFormat;
    public DateFormat timeFormat;
    public DateFormat dateTimeFormat;
    private String packageName;
    private final ArrayList dialogs = new ArrayList();
    private Runnable pauseAction;
    public Resources resources;
    private boolean visible;
    private boolean focused;
    /**
     * true si l'activité est visible et a le focus
     */
    private boolean active;

    private void setActive(boolean value)
    {
        // Guarded so that onActivated and onDeactivated fire once per transition, not on each
        // repeated event.
        if (value != active)
        {
            active = value;

            if (active)
            {
                onActivated();
                Log.w("findTheSun", "activ\ufffd");
            }
            else
            {
                // Focus is cleared on deactivation, so the next activation needs a new focus event
                // after the activity is visible again.
                setFocused(false);
                onDeactivated();
                Log.w("findTheSun", "d\ufffdsactiv\ufffd");
            }
        }
    }

    private boolean isFocused()
    {
        return focused;
    }

    private void setFocused(boolean value)
    {
        if (focused != value)
        {
            focused = value;

            // Focus alone activates only if the activity is already visible.
            if (focused && isVisible())
                setActive(true);
        }
    }

    private boolean isVisible()
    {
        return visible;
    }

    private void setShown(boolean value)
    {
        if (visible != value)
        {
            visible = value;

            if (visible)
            {
                // Becoming visible activates only if focus is already held; losing visibility
                // always deactivates.
                if (isFocused())
                    setActive(true);
            }
            else
                setActive(false);
        }
    }

    /**
     * Retourner l'activité créée le plus récemment
     *
     * @return Instance d'activité
     */
    public static BaseActivity current()
    {
        synchronized (currentApp) { return (BaseActivity)currentApp.value; }
    }
    /**
     * Convertir des pixels dépendants de la densité en pixels réels
     *
     * @param pixels Pixels dépendant de la densité
     * @return Pixels réels matériels
     */
    public float toPixels(float pixels) { return pixels * density; }
    /**
     * Méthode appelée quand l'activité devient active
     */
    protected abstract void onActivated();
    /**
     * Méthode appelée quand l'activité devient inactive
     */
    protected abstract void onDeactivated();
    /**
     * Quitter l'application brutalement
     */
    public void exit()
    {
        finish();
        // Kills the process right after finish, so later lifecycle callbacks may not run.
        System.exit(0x2e);
    }

    /**
     * Tester si l'activité est visible et possède le focus
     *
     * @return true si activé
     */
    public boolean isActive() { return active; }

    public String getAppPackage() { return packageName; }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        packageName = getPackageName();
        resources = getResources();

        // Density and screen size are captured once here and are not refreshed on configuration
        // changes.
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;
        densityDpi = metrics.densityDpi;

        dateFormat = DateFormat.getDateInstance();
        timeFormat = DateFormat.getTimeInstance();
        dateTimeFormat = DateFormat.getDateTimeInstance();

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        synchronized (startupApp)
        {
            // Only the first activity created is kept as the startup activity.
            if (startupApp.value == null)
                startupApp.value = this;
        }

        synchronized (currentApp)
        {
            currentApp.value = this;
        }
    }
    /**
     * Fermer les boîtes de dialogue de l'activité
     */
    @Override
    protected void onDestroy()
    {
        // Every tracked dialog is dismissed before the activity is destroyed.
        for (Object t : dialogs)
            ((Dialog)t).dismiss();

        super.onDestroy();
    }

    /**
     * Suspendre toute activité, tombe dans le mode inactif
     */
    @Override
    public void onPause()
    {
        // Marked hidden before the superclass call, so onDeactivated runs while the activity is
        // still paused.
        setShown(false);
        super.onPause();

        // The optional pause hook runs last, after the deactivation.
        if (pauseAction != null)
            pauseAction.run();
    }

    /**
     * Reprendre à partir du point où l'on a suspendu l'activité
     * Pour être exploitable, il faut avoir le focus ET être visible
     */
    @Override
    public void onResume()
    {
        // Visibility is set after the superclass resume, so activation happens on a fully resumed
        // activity.
        super.onResume();

        setShown(true);
    }

    /**
     * Répondre au changement de focus
     * Pour être exploitable, il faut avoir le focus ET être visible
     *
     * @param hasFocus true si l'activité a le focus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Focus loss does not deactivate directly; only setShown(false) does.
        setFocused(hasFocus);
    }
}
