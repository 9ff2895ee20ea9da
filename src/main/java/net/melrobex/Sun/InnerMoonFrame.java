/*
 * Frame for the small moon disc, taking tinyRadiusHalf from the renderer at construction, which
 * requires that field to be assigned first.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

class InnerMoonFrame extends BitmapFrame
{
    final SunRenderer renderer;
    final Bitmap source;

    InnerMoonFrame( SunRenderer renderer, Bitmap bitmap )
    {
        this.renderer = renderer;
        this.source = bitmap;
        this.bitmap = source;
        this.radius = renderer.tinyRadiusHalf;
    }
}
