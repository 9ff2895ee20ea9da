/*
 * Empty package-private class that has no fields or methods.
 */
package net.melrobex.Sys;

class Placeholder
{
}
