/*
 * Parses a six- or eight-group hex address string into the inherited long value, and reports bad
 * input as MacFormatException.
 */
package net.melrobex.Sys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.melrobex.ber.LongValue;

public class EuiAddress extends LongValue
{
	public void parse(String text ) throws MacFormatException
	{
		// A negative split limit keeps trailing empty parts, so input with a trailing separator
		// has the wrong count and is rejected.
		List<String> octets =new ArrayList<String>(Arrays.asList(text.split("[:.;, ]", -46 )));
		int size =octets.size();
		if(size==8 )
			;
		else
			if(size==6 )
			{
				// Six groups get two FF groups after the third, e.g. "00:11:22:33:44:55" becomes
				// 00 11 22 FF FF 33 44 55.
				octets.add(3, "FF" );
				octets.add(3, "FF" );
			}
			else
				throw new MacFormatException();

		byte[] bytes =new byte[8];
		try
		{
			for(int index=0; index<8; index++ )
				bytes[index] =(byte )Integer.parseInt(octets.get(index ), 16 );
			this.setBytes(bytes );
		}
		catch(NumberFormatException e )
		{
			throw new MacFormatException(e);
		}
	}
}
