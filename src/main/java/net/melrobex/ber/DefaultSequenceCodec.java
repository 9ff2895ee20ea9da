/*
 * SequenceCodec subclass with no additions, used as SubidentifierValue's codec.
 */
package net.melrobex.ber;

class DefaultSequenceCodec extends SequenceCodec
{
}
