package net.melrobex.Sun;

public enum StoreType
{
	Google,
	Amazon
}
