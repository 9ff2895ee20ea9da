package net.melrobex.Sun;

import android.graphics.Bitmap;

/**
 * Image dessinée associée à son mode d'affichage
 */
public class CachedImage
{
    public Bitmap bitmap;
    public DisplayMode info;
}
