/*
 * Holds one SunProjector position with an int index, both public.
 */
package net.melrobex.Sun;

public class SkyPoint
{
    public SunProjector position;
    public int          index;
}
