/*
 * Vector3 carrying an extra flag that starts false on each instance.
 */
package net.melrobex.Sun;

public class FlaggedResult extends net.melrobex.math.Vector3
{
    public boolean flagged = false;
}
