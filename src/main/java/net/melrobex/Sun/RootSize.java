/*
 * Pair filled at construction with a copy of the owner's size.
 */
package net.melrobex.Sun;

class RootSize extends net.melrobex.math.Pair
{
    final RootSizeListener owner;

    RootSize(RootSizeListener owner)
    {
        this.owner = owner;
        copyFrom(this.owner.size);
    }
}
