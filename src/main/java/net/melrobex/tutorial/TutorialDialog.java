/*
 * Full-screen tutorial that pages through the Page elements of an XML raw resource, each naming an
 * image, a text and the text's margins over the image. loadPages must run first, since it fills
 * pageNodes and shows the current page. showIfNotDismissed honours the stored opt-out, and every
 * dismissal passes through DismissListener, which decides when onComplete runs.
 */
package net.melrobex.tutorial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.melrobex.Gui.ImageUtils;
import net.melrobex.Gui.ImageViewParesseuse;
import net.melrobex.Gui.ViewGroupAspectRatio;
import net.melrobex.Gui.ViewGroupProportionnel;
import net.melrobex.Moon.R;
import net.melrobex.Sys.BaseActivity;
import net.melrobex.io.LineReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TutorialDialog extends Dialog {
	public Runnable onComplete;
	
	public TutorialDialog(Activity parent_) {
		super(parent_, android.R.style.Theme_NoTitleBar_Fullscreen);
		parent = parent_; // Sert à lire getPreferences
		
		setContentView(R.layout.tutoriel);
		dontShowAgain = (CheckBox)findViewById(R.id.tutoriel_neplusafficher);
		image = (ImageViewParesseuse)findViewById(R.id.tutoriel_image);
		text = (TextView)findViewById(R.id.tutoriel_texte);
		textScroll = (ScrollView)findViewById(R.id.tutoriel_textescroll);
		leftButton = (Button)findViewById(R.id.tutoriel_gauche);
		leftButton.setOnClickListener(new PreviousPageListener(this));
		rightButton = (Button)findViewById(R.id.tutoriel_droite);
		rightButton.setOnClickListener(new NextPageListener(this));
		
		topLayout = (ViewGroupAspectRatio)findViewById(R.id.tutoriel_haut);
		textLayout = (ViewGroupProportionnel)findViewById(R.id.tutoriel_postexte);
		
		setOnDismissListener(new DismissListener(this));
		
		((Button)findViewById(R.id.tutoriel_fermer)).setOnClickListener(new DismissClickListener(this));
	}
	
    /**
     * Needs pageNodes loaded and pageIndex in range. Reads ImageId, TexteId and the first
     * TexteDsImagePourCent child of the page, and fails with Error on unreadable image data or bad
     * margins.
     */
    final void showPage() {
    	Element e = (Element)pageNodes.item(pageIndex);
    	BaseActivity app = BaseActivity.current();
    	
    	// Charger image
    	image.resourceId = app.resources.getIdentifier(
    		e.getAttribute("ImageId"), "raw", app.getAppPackage());
    	image.requestLayout();
    	try {
    		topLayout.aspectRatio = ImageUtils.aspectRatio(app.resources, image.resourceId);
    		topLayout.requestLayout();
    	} catch(IOException ex) { throw new Error(ex); }
    	
    	// Charger texte page
    	int id = app.resources.getIdentifier(
			e.getAttribute("TexteId"), "raw", app.getAppPackage());
       	// An unknown TexteId gives identifier 0, which openRawResource rejects.
       	text.setText(new LineReader(new InputStreamReader(app.resources.openRawResource(id))).readAll());
       	textScroll.scrollTo(0, 0);
       	
    	// Placer texte sur image
    	Element marginPercentage = (Element)e.getElementsByTagName("TexteDsImagePourCent").item(0);
    	try {
    		textLayout.relativeRect = new PageMargins(this, marginPercentage);
    		textLayout.requestLayout();
    	} catch(NumberFormatException ex) { throw new Error(ex); }
    	
    	// Boutons défilement pages selon possibilité de le faire
    	if (pageIndex>0) {
    		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
    		// between pages.
    		leftButton.setEnabled(true);
        	leftButton.setVisibility(View.VISIBLE);
    	} else {
    		leftButton.setEnabled(false);
        	leftButton.setVisibility(View.INVISIBLE);
    	}
    	// With three pages, index 0 shows only the right button, index 1 shows both, and index 2
    	// shows only the left.
    	if (pageIndex<pageNodes.getLength() -1) {
    		rightButton.setEnabled(true);
        	rightButton.setVisibility(View.VISIBLE);
    	} else {
    		rightButton.setEnabled(false);
        	rightButton.setVisibility(View.INVISIBLE);
    	}
    }
	
	/**
	 * Callers get onComplete either way: directly when the opt-out is stored, otherwise through
	 * DismissListener once the dialog closes.
	 */
	public void showIfNotDismissed() {
		// Afficher la boîte de dialogue
		SharedPreferences settings = parent.getPreferences(Context.MODE_PRIVATE);
		// Trouver ici si l'utilisateur ne souhaite plus la voir
		boolean show = true;
		// A non-boolean value under the key throws ClassCastException, which is ignored so the
		// tutorial still shows.
		try { show = !settings.getBoolean(preferenceDoNotShowAgain, false); }
		catch(ClassCastException ex) {};
		if (show) {
			// Restores the checkbox in case showWithoutCheckbox hid it earlier.
			dontShowAgain.setEnabled(true);
			dontShowAgain.setVisibility(View.VISIBLE);
			show();
		}
		else if (onComplete != null) onComplete.run();
	}
	
	/**
	 * Every Page element below the root, at any depth, is kept in document order. The stream is
	 * closed even when parsing fails, and checked failures become Error.
	 */
	public void loadPages(int id) {
		InputStream inputStream = BaseActivity.current().resources.openRawResource(id);
		try {
			try {
				Document xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
				Element topNode = xmlDoc.getDocumentElement();
				pageNodes = topNode.getElementsByTagName("Page");
				showPage();
			} finally {
				inputStream.close();
			}
		}
		catch(IOException ex) { throw new Error(ex); }
    	catch(SAXException ex) { throw new Error(ex); }
    	catch (ParserConfigurationException ex) { throw new Error(ex); }
	}

	/**
	 * With the box removed and cleared by show, dismissal skips the preference save and goes
	 * straight to onComplete.
	 */
	public void showWithoutCheckbox() {
		dontShowAgain.setEnabled(false);
		dontShowAgain.setVisibility(View.GONE);
		show();
	}
	
	@Override // Décocher la box
	public void show() {
		// A fresh showing never inherits a tick, so the opt-out is saved only if the box is ticked
		// this time.
		dontShowAgain.setChecked(false);
		super.show();
	}
	
	/**
	 * Starts at 0; the arrow listeners change it and showPage reads it.
	 */
	int pageIndex;
	final Activity parent;
	final CheckBox dontShowAgain;
	final ImageViewParesseuse image;
    final TextView text;
    private final ScrollView textScroll;
    private final Button leftButton, rightButton;
    private final ViewGroupAspectRatio topLayout;
    private final ViewGroupProportionnel textLayout;
    /**
     * Must match the key DismissListener writes.
     */
    private final String preferenceDoNotShowAgain = "net.melrobex.Tutoriel.Dialogue.NonSouhaite";
    private NodeList pageNodes;
}
