/*
 * Holds a 64-bit long encoded as eight big-endian bytes.
 */
package net.melrobex.ber;

import net.melrobex.serial.AbstractSerializer;

/**
 *
 * <p>This class represents a 8-byte value.</p>
 */
public class LongValue extends Encodable
{
	public static final AbstractSerializer codec =new LongCodec();

	public long value;

	public void setBytes(byte[] data )
	{
		// Reads the bytes as big-endian two's complement and keeps only the low 64 bits.
		this.value =new java.math.BigInteger(data ) .longValue();
	}

	@Override
	public byte[] toBytes()
	{
		long value =this.value;
		// Most significant byte comes first, e.g. 1 gives seven 0x00 bytes and then 0x01.
		return new byte[]{
				(byte )(value >>>56),
				(byte )((value <<8 ) >>>56 ),
				(byte )((value <<16 ) >>>56 ),
				(byte )((value <<24 ) >>>56 ),
				(byte )((value <<32 ) >>>56 ),
				(byte )((value <<40 ) >>>56 ),
				(byte )((value <<48 ) >>>56 ),
				(byte )((value <<56 ) >>>56 )
				};
	}
}
