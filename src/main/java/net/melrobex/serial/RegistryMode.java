/*
 * How writeClass behaves: write on every call, write once per class name, or write nothing.
 */
package net.melrobex.serial;

public enum RegistryMode {
	Systematique,
	Resume,
	Exclue
};
