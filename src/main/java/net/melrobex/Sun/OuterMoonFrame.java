/*
 * Frame for a labelled moon-glow bitmap, taking haloRadiusHalf from the renderer so it marks the
 * glow centre rather than the bitmap centre.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

class OuterMoonFrame extends BitmapFrame
{
    final SunRenderer renderer;
    final Bitmap source;

    OuterMoonFrame( SunRenderer renderer, Bitmap bitmap )
    {
        this.renderer = renderer;
        this.source = bitmap;
        this.bitmap = source;
        this.radius = renderer.haloRadiusHalf;
    }
}
