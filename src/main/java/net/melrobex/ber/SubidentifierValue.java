/*
 * Turns a signed byte into one or two 7-bit groups, so values of small magnitude get small codes.
 */
package net.melrobex.ber;

import java.util.ArrayList;

import net.melrobex.serial.AbstractSerializer;

public class SubidentifierValue extends ArrayValue
{
	public static final AbstractSerializer codec =new DefaultSequenceCodec();

	public void setByte(byte number )
	{
		// Shift left, invert negative values and keep the low 8 bits.
		int encoded =number <<1;
		if(number<0 )
			encoded =~encoded;
		encoded &=0xFF;
		this.items =new ArrayList();
		// E.g. -1 becomes 1 and gives [1]; 3 gives [6]; -128 becomes 255 and gives [1, 127].
		int subidentifier =encoded >>>7;
		if(subidentifier >0 )
			this.items .add((byte )subidentifier );
		this.items .add((byte )(encoded &0x7F ) );
	}
}
