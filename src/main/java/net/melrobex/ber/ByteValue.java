/*
 * Holds one signed byte, and its encoding is exactly that byte.
 */
package net.melrobex.ber;

public class ByteValue extends Encodable
{
	public byte value;

	public ByteValue()
	{
	}

	@Override
    public byte[] toBytes()
    {
		return new byte[]{
			this.value	
		};
	}
}
