/*
 * Frame for the small halo disc; its radius is copied from the renderer's tinyRadiusHalf when
 * constructed, so the renderer's sizes must already be set.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

class InnerHaloFrame extends BitmapFrame
{
    final SunRenderer renderer;
    final Bitmap source;

    InnerHaloFrame( SunRenderer renderer, Bitmap bitmap )
    {
        this.renderer = renderer;
        this.source = bitmap;
        this.bitmap = source;
        this.radius = renderer.tinyRadiusHalf;
    }
}
