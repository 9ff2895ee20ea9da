package net.melrobex.Sun;

/**
 * Pair that holds a copy of the owner view's size taken when it is built.
 */
class DeferredTask extends net.melrobex.math.Pair
{
    final DeferredInit owner;

    DeferredTask(DeferredInit owner)
    {
        this.owner = owner;
        copyFrom(this.owner.size);
    }
}
