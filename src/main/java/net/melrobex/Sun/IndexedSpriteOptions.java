/*
 * Pair whose first and second values are both set to the index passed in, kept with the index and
 * its owner.
 */
package net.melrobex.Sun;

import net.melrobex.math.Pair;

class IndexedSpriteOptions extends Pair
{
    final Astronomy owner;
    final int       index;

    IndexedSpriteOptions( Astronomy owner, int index )
    {
        this.owner = owner;
        this.index = index;
        this.first = index;
        this.second = index;
    }
}
