/*
 * Serializes an ArrayValue by writing its Byte items in order, setting the high bit on every item
 * but the last so the end of a group can be found. header() hands back one shared, zero-valued
 * SequenceValue.
 */
package net.melrobex.ber;

import java.io.IOException;
import java.io.OutputStream;

import net.melrobex.serial.AbstractSerializer;
import net.melrobex.serial.SerializerRegistry;

public abstract class SequenceCodec extends AbstractSerializer
{
	private final ByteValue valueHolder =new SequenceValue(this );

	protected SequenceCodec()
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
       this.encodeSequence((ArrayValue )inspectable, outputStream, serializerRegistry );
	}

	protected void encodeSequence(ArrayValue inspectable, OutputStream outputStream, SerializerRegistry serializerRegistry ) throws IOException
    {
		// The items list must hold at least one Byte, because with none lastIndex is -1 and the
		// final get throws.
		int length =inspectable.items .size();
		int lastIndex =length -1;
		// E.g. items [2, 44] are written as 0x82 and then 0x2C.
		for(int index=0; index<lastIndex; index++ )
			outputStream .write(
				0x80 |((Byte )inspectable.items .get(index)).byteValue() );
		outputStream .write(((Byte )inspectable.items .get(lastIndex )).byteValue());
	}
}
