/*
 * Languages that HourFormat can pick when it formats an hour.
 */
package net.melrobex.Sys;

enum Language
{
	en,
	fr,
	de
}
