/*
 * Holds a signed 32-bit int encoded as four big-endian bytes, with conversions from long, from
 * byte arrays and from an unsigned range.
 */
package net.melrobex.ber;

import net.melrobex.Sys.MacFormatException;
import net.melrobex.serial.AbstractSerializer;

public class IntValue extends Encodable
{
    public static final AbstractSerializer codec =new IntCodec();

    /**
     *
     * <p>This accessor retrieves/assigns the value content to a signed 32-bit integer.</p>
     */
    public int value;

    public void setLong(long number )
    {
        // Keeps only the low 32 bits, e.g. 0x100000005L stores 5.
        this.value =(int )number;
    }

    public void setBytes(byte[] data )
    {
        // Reads the bytes as big-endian two's complement and keeps the low 32 bits; a zero-length
        // array makes BigInteger throw NumberFormatException.
        this.value =new java.math.BigInteger(data ) .intValue();
    }

    @Override
    public byte[] toBytes()
    {
        int value =this.value;
        return new byte[]{
                (byte )(value >>> 24),
                (byte )((value <<8 ) >>>24 ),
                (byte )((value <<16 ) >>>24 ),
                (byte )((value <<24 ) >>>24 )
        };
    }

    /**
     *
     * <p>This accessor retrieves the value content as an unsigned 32-bit integer.</p>
     */
    public long unsignedValue()
    {
        // A negative value maps to value plus 2^32, e.g. -1 gives 4294967295.
        return this.value >=0
            ? this.value
            : 0x80000000L |(this.value & 0x7FFFFFFF );
    }

    public void setUnsigned(long number ) throws MacFormatException
    {
        // Accepts 0 to 0xFFFFFFFF; the stored int wraps, so 0xFFFFFFFF is kept as -1 and
        // unsignedValue gets it back.
        if(number <0 || number >0xFFFFFFFFL )
            throw new MacFormatException();
        this.setLong(number );
    }
}
