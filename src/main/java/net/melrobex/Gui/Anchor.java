/*
 * Declares the two Anchor constants, Centre and HautGauche, in this order.
 */
package net.melrobex.Gui;

public enum Anchor
{
	Centre,
	HautGauche
}
