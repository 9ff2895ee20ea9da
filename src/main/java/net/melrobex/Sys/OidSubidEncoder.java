/*
 * Base-128 encoder that starts out holding the groups of a given length.
 */
package net.melrobex.Sys;

import net.melrobex.ber.Base128Encoder;

class OidSubidEncoder extends Base128Encoder
{
	final OidCodec owner;
	final int length;

	OidSubidEncoder(OidCodec owner, int length )
	{
		super();
		this.owner =owner;
		// Must be set before the next line, because OidLengthValue reads owner.length in its
		// constructor.
		this.length =length;
		this.setInt(new OidLengthValue(this ) );
	}
}
