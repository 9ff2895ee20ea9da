/*
 * Frame for a labelled halo bitmap whose radius is the renderer's haloRadiusHalf, the glow centre
 * at the bitmap's left, read at construction.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

class OuterHaloFrame extends BitmapFrame
{
    final SunRenderer renderer;
    final Bitmap source;

    OuterHaloFrame( SunRenderer renderer, Bitmap bitmap )
    {
        this.renderer = renderer;
        this.source = bitmap;
        this.bitmap = source;
        this.radius = renderer.haloRadiusHalf;
    }
}
