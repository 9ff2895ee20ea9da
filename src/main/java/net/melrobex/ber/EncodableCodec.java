/*
 * Serializes Encodable values. header() returns the same zero-valued CodecValue on every call, and
 * the body is the value's toBytes() result written unchanged, so the byte layout comes entirely
 * from the value class.
 */
package net.melrobex.ber;

import java.io.IOException;
import java.io.OutputStream;

import net.melrobex.serial.AbstractSerializer;
import net.melrobex.serial.SerializerRegistry;

public abstract class EncodableCodec extends AbstractSerializer
{
	private final ByteValue valueHolder =new CodecValue(this );

	protected EncodableCodec()
	{
	}

	@Override
	protected ByteValue header()
    {
		return this.valueHolder;
	}

	@Override
    protected void writeBody(Object inspectable, OutputStream outputStream, SerializerRegistry serializerRegistry ) throws IOException
    {
       // Any object that is not an Encodable fails here with ClassCastException.
       this.encodeEncodable((Encodable )inspectable, outputStream, serializerRegistry );
	}

	protected void encodeEncodable(Encodable inspectable, OutputStream outputStream, SerializerRegistry serializerRegistry ) throws IOException
    {
		outputStream.write(inspectable.toBytes());
	}
}
