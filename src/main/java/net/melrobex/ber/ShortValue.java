/*
 * Holds a signed short encoded as two big-endian bytes.
 */
package net.melrobex.ber;

import net.melrobex.serial.AbstractSerializer;

public class ShortValue extends Encodable
{
    public static final AbstractSerializer codec =new ShortCodec();

	public short value;

	@Override
    public byte[] toBytes()
    {
		int unsignedShort =this.value;
		// Negative values are taken as unsigned 16-bit, e.g. -2 becomes 0xFFFE and encodes as 0xFF
		// 0xFE.
		if(this.value<0 )
			unsignedShort =(unsignedShort & 0xFFFF )|0x8000;
		return new byte[]{
			(byte )(unsignedShort >>>8 ),
			(byte )((unsignedShort <<24 ) >>>24 )
		};
	}
}
