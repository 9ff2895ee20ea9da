/*
 * Checked exception for rejected address or unsigned-range input, optionally wrapping a cause.
 */
package net.melrobex.Sys;

public class MacFormatException extends Exception
{
    public MacFormatException()
    {
    }

    public MacFormatException(Exception inner)
    {
        super( inner );
    }
}
