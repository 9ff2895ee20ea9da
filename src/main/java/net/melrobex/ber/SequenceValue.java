/*
 * Zero-valued header byte holder tied to its owning SequenceCodec.
 */
package net.melrobex.ber;

class SequenceValue extends ByteValue
{
	final SequenceCodec owner;

	SequenceValue(SequenceCodec owner )
	{
		super();
		this.owner =owner;
		this.value =0;
	}
}
