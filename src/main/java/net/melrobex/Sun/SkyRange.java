/*
 * Holds start and end SunProjector points plus a wrap flag.
 */
package net.melrobex.Sun;

public class SkyRange
{
    public SunProjector   start;
    public SunProjector   end;
    public boolean        wrap;
}
