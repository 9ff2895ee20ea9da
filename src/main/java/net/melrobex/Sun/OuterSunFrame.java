/*
 * Frame for a labelled sun-glow bitmap; its radius is the renderer's haloRadiusHalf, copied when
 * the frame is built.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

class OuterSunFrame extends BitmapFrame
{
    final SunRenderer renderer;
    final Bitmap source;

    OuterSunFrame( SunRenderer renderer, Bitmap bitmap )
    {
        this.renderer = renderer;
        this.source = bitmap;
        this.bitmap = source;
        this.radius = renderer.haloRadiusHalf;
    }
}
