/*
 * EncodableCodec subclass with no additions, used as IntValue's codec.
 */
package net.melrobex.ber;

class IntCodec extends EncodableCodec
{
}
