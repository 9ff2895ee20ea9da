/*
 * Zero-valued header byte holder tied to its owning EncodableCodec.
 */
package net.melrobex.ber;

class CodecValue extends ByteValue
{
	final EncodableCodec owner;

	CodecValue(EncodableCodec owner )
	{
		super();
		this.owner =owner;
		this.value =0;
	}
}
