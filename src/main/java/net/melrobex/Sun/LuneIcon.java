/*
 * Cached image over an Astronomy bitmap, tagged with DisplayMode.Lune as its info; the original
 * bitmap stays reachable as source.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

class LuneIcon extends CachedImage
{
    final Astronomy owner;
    final Bitmap    source;

    LuneIcon( Astronomy owner, Bitmap bitmap )
    {
        this.owner = owner;
        this.source = bitmap;
        this.bitmap = source;
        this.info = DisplayMode.Lune;
    }
}
