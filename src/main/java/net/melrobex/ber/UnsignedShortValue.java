/*
 * ShortValue subclass that has only a constructor and inherits its encoding.
 */
package net.melrobex.ber;

class UnsignedShortValue extends ShortValue
{
	public UnsignedShortValue()
	{
	}
}
