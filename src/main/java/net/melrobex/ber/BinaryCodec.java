/*
 * SequenceCodec subclass with no additions, used as the codec for Base128Encoder.
 */
package net.melrobex.ber;

class BinaryCodec extends SequenceCodec
{
}
