/*
 * Pair whose first and second values both equal the given index, stored alongside that index and
 * its Astronomy owner.
 */
package net.melrobex.Sun;

import net.melrobex.math.Pair;

class IndexedGlowOptions extends Pair
{
    final Astronomy owner;
    final int index;

    IndexedGlowOptions( Astronomy owner, int index )
    {
        this.owner = owner;
        this.index = index;
        this.first = index;
        this.second = index;
    }
}
