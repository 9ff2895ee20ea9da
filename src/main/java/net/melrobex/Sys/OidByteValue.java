/*
 * Zero-valued header byte holder tied to its owning OidCodec.
 */
package net.melrobex.Sys;

import net.melrobex.ber.ByteValue;

class OidByteValue extends ByteValue
{
	final OidCodec owner;

	OidByteValue(OidCodec owner )
	{
		super();
		this.owner =owner;
		this.value =0;
	}
}
