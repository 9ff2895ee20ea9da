/*
 * EuiAddress built by parsing the given text; a malformed string makes the constructor throw
 * MacFormatException.
 */
package net.melrobex.Sun;

class StringSource extends net.melrobex.Sys.EuiAddress
{	
	final App app;
	final String text;
	
	StringSource(App app, String text) throws net.melrobex.Sys.MacFormatException
	{
		this.app = app;
		this.text = text;
		
		parse(text);
		
		return;
	}
}
