/*
 * Pairs a bitmap with a float radius in two public, mutable fields.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

public class BitmapFrame
{
    public          Bitmap       bitmap;
    public          float        radius;
}
