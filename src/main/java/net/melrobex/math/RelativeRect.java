package net.melrobex.math;

/** Pour rectangle dont les marges inférieures et droites ne sont pas
nécessairement spécifiée si les marges braquettes le sont. */
public class RelativeRect {
	public
	Object
	left,
	top,
	width,
	height;
}
