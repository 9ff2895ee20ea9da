/*
 * Frame for the small sun disc; radius is read from the renderer's tinyRadiusHalf in the
 * constructor, so sizes must be computed beforehand.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

class InnerSunFrame extends BitmapFrame
{
    final SunRenderer renderer;
    final Bitmap source;

    InnerSunFrame( SunRenderer renderer, Bitmap bitmap )
    {
        this.renderer = renderer;
        this.source = bitmap;
        this.bitmap = source;
        this.radius = renderer.tinyRadiusHalf;
    }
}
