/*
 * Holds two SunProjector points, from and to, in public fields.
 */
package net.melrobex.Sun;

public class SkyPair
{
    public SunProjector from;
    public SunProjector to;
}
