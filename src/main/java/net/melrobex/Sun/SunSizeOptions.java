/*
 * Pair holding the renderer's baseDiameterPlus1 as both first and second, passed when loading the
 * sun bitmap.
 */
package net.melrobex.Sun;

import net.melrobex.math.Pair;

class SunSizeOptions extends Pair
{
    final SunRenderer renderer;

    SunSizeOptions( SunRenderer renderer )
    {
        this.renderer = renderer;
        this.first = renderer.baseDiameterPlus1;
        this.second = renderer.baseDiameterPlus1;
    }
}
