/*
 * Predicate for the inherited boundary search: it turns a guessed time into a Julian day, computes
 * the owner model's position for it and returns true when that position's z is negative.
 */
package net.melrobex.Sun;

final class SunBelowHorizonTask extends net.melrobex.math.BoundarySearch
{
    final SunModel owner;

    public SunBelowHorizonTask(SunModel owner)
    {
        this.owner = owner;
        precision = 46000L;
    }

    @Override
    protected boolean test(long totalGuessed)
    {
        // A new vector for each call keeps successive guesses from sharing state.
        net.melrobex.math.Vector3 p = new net.melrobex.math.Vector3();
        SunModel.computePosition(owner, net.melrobex.math.JulianCalendar.julianDay(totalGuessed), p);
        return (p.z < 0f);
    }
}
