/*
 * Holds object identifier text together with the shared OidCodec instance that serializes it.
 */
package net.melrobex.Sys;

import net.melrobex.serial.AbstractSerializer;

public class Oid
{
    public static final AbstractSerializer codec =new OidCodec();

    public String text;
}
