/*
 * IntValue whose value is copied from the owning encoder's length at construction.
 */
package net.melrobex.Sys;

import net.melrobex.ber.IntValue;

class OidLengthValue extends IntValue
{
	final OidSubidEncoder owner;

	OidLengthValue(OidSubidEncoder owner )
	{
		super();
		this.owner =owner;
		this.value =owner.length;
	}
}
