/*
 * Text-area margins for one tutorial page, read from four integer percentage attributes and stored
 * as boxed Float fractions, so "25" becomes 0.25f.
 */
package net.melrobex.tutorial;

import org.w3c.dom.Element;

import net.melrobex.math.RelativeRect;

class PageMargins extends RelativeRect {
	PageMargins(TutorialDialog parent_, Element e) {
		parent = parent_;
		element = e;
		left = Integer.decode(e.getAttribute("MargeGauche")) *0.01f;
		top = Integer.decode(e.getAttribute("MargeHaut")) *0.01f;
		width = Integer.decode(e.getAttribute("Largeur")) *0.01f;
		height = Integer.decode(e.getAttribute("Hauteur")) *0.01f;
	}
	final TutorialDialog parent;
	final Element element;
}
