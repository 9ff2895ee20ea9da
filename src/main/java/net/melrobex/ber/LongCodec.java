/*
 * EncodableCodec subclass with no additions, used as LongValue's codec.
 */
package net.melrobex.ber;

class LongCodec extends EncodableCodec
{
}
