/*
 * Final IntValue subclass with no members of its own, encoding as four bytes.
 */
package net.melrobex.ber;

final class Counter extends IntValue
{
}
