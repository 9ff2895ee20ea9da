/*
 * Record whose threshold is fixed at 3 for every instance.
 */
package net.melrobex.Sun;

class FixedThreshold extends net.melrobex.model.Record
{
    public final int threshold;

    FixedThreshold()
    {
        this.threshold = 3;
    }
}
