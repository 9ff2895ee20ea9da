/*
 * Keeps the code string and runs the inherited parse on it, so a malformed code makes construction
 * throw MacFormatException.
 */
package net.melrobex.Sun;

class CodeValidator extends net.melrobex.Sys.EuiAddress
{
    final App app;
    final String code;

    CodeValidator(App app, String code) throws net.melrobex.Sys.MacFormatException
    {
        this.app = app;
        this.code = code;
        parse(this.code);
    }
}
