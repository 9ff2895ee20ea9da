/*
 * Serializes an Oid as base-128 groups: first the text length, then each character code. One
 * OidSubidEncoder is reused for all of them, and each group is written through the shared
 * Base128Encoder codec.
 */
package net.melrobex.Sys;

import java.io.IOException;
import java.io.OutputStream;

import net.melrobex.ber.Base128Encoder;
import net.melrobex.ber.ByteValue;
import net.melrobex.serial.AbstractSerializer;
import net.melrobex.serial.SerializerRegistry;

/**
 * <p>Codec for OIDs</p>
 */
class OidCodec extends AbstractSerializer
{
    private final ByteValue valueHolder = new OidByteValue(this);

	@Override
	protected ByteValue header()
    {
		return this.valueHolder;
	}

	@Override
    protected void writeBody(Object inspectable, OutputStream outputStream, SerializerRegistry serializerRegistry) throws IOException
    {
        this.encodeOid((Oid )inspectable, outputStream, serializerRegistry );
	}

	protected void encodeOid(Oid inspectable, OutputStream outputStream, SerializerRegistry serializerRegistry ) throws IOException
    {
		int length =inspectable.text.length();
		// The constructor already loads the length groups, so the first write emits the length;
		// empty text gives a single 0 byte and nothing more.
		Base128Encoder subidentifier =new OidSubidEncoder(this, length );
		// Encode the length of the OID:
		Base128Encoder.codec.write(subidentifier, outputStream, serializerRegistry );
		// Encode the OID text:
		for(int index=0; index<length; index++ )
		{
			// setChar replaces the encoder's items, so each write sends only this character, e.g.
			// 'A' (65) as the single byte 0x41.
			subidentifier.setChar(inspectable.text.charAt(index ) );
			Base128Encoder.codec.write(subidentifier, outputStream, serializerRegistry );
		}
	}
}
