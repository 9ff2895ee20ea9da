/*
 * Abstract base in which each instance owns a private, newly created RecordData.
 */
package net.melrobex.model;

public abstract class Record
{
	private RecordData model =new RecordData();
}
