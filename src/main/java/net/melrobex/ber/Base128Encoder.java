/*
 * Splits integers into big-endian 7-bit groups stored as Byte items, which the shared BinaryCodec
 * then writes. Each setter replaces the item list. Leading zero groups are dropped, but a zero
 * group after the first non-zero group is kept as 0 padding.
 */
package net.melrobex.ber;

import java.util.ArrayList;

import net.melrobex.serial.AbstractSerializer;

public class Base128Encoder extends ArrayValue
{
	public static final AbstractSerializer codec =new BinaryCodec();

	/**
	 * At most three groups: bits 14 and up, bits 7 to 13, and bits 0 to 6; e.g. 300 gives [2, 44],
	 * written as 0x82 0x2C.
	 */
	private void encodeInt( int number )
	{
		this.items =new ArrayList();
		boolean padded =false;
		int subidentifier =number >>>14;
		if(subidentifier != 0 )
		{
			this.items .add((byte )subidentifier );
			padded =true;
		}
		subidentifier =(number <<18 ) >>>25;
		if(subidentifier != 0 )
			this.items .add((byte )subidentifier );
		else
			if(padded )
				this.items .add((byte )0 );
		this.items .add((byte )((number <<25 ) >>>25 ) );
	}

	/**
	 *
	 * <p>This method provides support for operation
	 * on object identifiers.</p>
	 */
	public void setChar(char number )
	{
		this.encodeInt(number );
	}

	public void setInt( IntValue number )
	{
		this.items =new ArrayList();
		boolean padded =false;
		// Five groups, starting from the top four bits; a negative value always gives five items
		// because its top group is non-zero.
		int subidentifier =number .value >>>28;
		if(subidentifier != 0 )
		{
			this.items .add((byte )subidentifier );
			padded =true;
		}
		subidentifier =(number .value <<4 ) >>>25;
		if(subidentifier != 0 )
		{
			this.items .add((byte )subidentifier );
			padded =true;
		}
		else
			if(padded )
				this.items .add((byte )0 );
		subidentifier =(number .value <<11 ) >>>25;
		if(subidentifier != 0 )
		{
			this.items .add((byte )subidentifier );
			padded =true;
		}
		else
			if(padded )
				this.items .add((byte )0 );
		subidentifier =(number .value <<18 ) >>>25;
		if(subidentifier != 0 )
			this.items .add((byte )subidentifier );
		else
			if(padded )
				this.items .add((byte )0 );
		this.items .add((byte )((number .value <<25 ) >>>25 ) );
	}

	public void setByte( ByteValue number )
	{
		this.items =new ArrayList();
		// A negative byte is taken as unsigned, so -1 (0xFF) gives [1, 0x7F], while 5 gives [5].
		int subidentifier =number .value;
		if(subidentifier <0 )
			subidentifier =(subidentifier &0x7F ) |0x80;
		subidentifier = subidentifier >>>7;
		if(subidentifier >0 )
			this.items .add((byte )subidentifier );
		this.items .add((byte )(number.value &0x7F ));
	}
}
