/*
 * Public class with no members, held privately by each Record.
 */
package net.melrobex.model;

public class RecordData
{
}
