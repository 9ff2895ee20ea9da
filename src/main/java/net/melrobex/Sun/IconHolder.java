/*
 * Wraps a bitmap for Astronomy, keeping it as source and exposing the same object through the
 * inherited bitmap field.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;

class IconHolder extends BitmapHolder
{
    final Astronomy owner;
    final Bitmap source;

    IconHolder( Astronomy owner, Bitmap bitmap )
    {
        this.owner = owner;
        this.source = bitmap;
        this.bitmap = source;
    }
}
