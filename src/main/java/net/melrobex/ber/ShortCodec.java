/*
 * EncodableCodec subclass with no additions, used as ShortValue's codec.
 */
package net.melrobex.ber;

class ShortCodec extends EncodableCodec
{
}
