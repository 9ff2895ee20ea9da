package net.melrobex.Sun;

/**
 * Two projected positions that bound one segment.
 */
public class SkyPair
{
    public SunProjector start;
    public SunProjector end;
}
