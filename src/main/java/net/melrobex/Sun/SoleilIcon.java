/*
 * Cached image over an Astronomy bitmap, tagged with DisplayMode.Soleil as its info; the same
 * bitmap is kept as source.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

class SoleilIcon extends CachedImage
{
    final Astronomy owner;
    final Bitmap    source;

    SoleilIcon( Astronomy owner, Bitmap bitmap )
    {
        this.owner = owner;
        this.source = bitmap;
        this.bitmap = source;
        this.info = DisplayMode.Soleil;
    }
}
