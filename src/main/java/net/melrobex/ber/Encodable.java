package net.melrobex.ber;

/**
 * <p>This base class represents a typed sequence of bytes as operated in ASN.1.</p>
 */
public abstract class Encodable
{
    /**
     * Returns the big-endian byte content.
     */
    public abstract byte[] toBytes();
}
