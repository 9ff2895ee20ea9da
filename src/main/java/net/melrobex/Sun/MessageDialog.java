/*
 * Cancelable dialog built from the messagedemo layout. A close button dismisses it, and a download
 * button gets a store link chosen by App.store. Its text comes from the tryitout raw resource,
 * with matching host names turned into tappable links. On dismissal OnDismissHandler runs, and it
 * acts only when dismissRequested is set.
 */
package net.melrobex.Sun;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.TextView;

import java.io.InputStreamReader;
import java.util.regex.Pattern;

import net.melrobex.Moon.R;

class MessageDialog extends android.app.Dialog
{	
	final App app;
	
	/**
	 * Checked by OnDismissHandler: when true at dismissal, the app's restart dialog is shown.
	 */
	public boolean dismissRequested;
	
	public MessageDialog(App app, Context context)
	{
		super(context);
		
		this.app = app;

		setContentView(R.layout.messagedemo);
		setTitle (app.resources.getString(R.string.app_name));
		setCancelable(true);

		((Button) findViewById(R.id.messagedemo_fermer)).setOnClickListener (new DismissClickListener(this, app));
	
		String storeUri = null;
		
		// A store value other than Amazon or Google leaves storeUri null when it reaches
		// StoreLinkClick.
		switch (App.store)
		{
			case Amazon:
				storeUri = "amzn://apps/android?p=com.example.Soleil";
				break;
				
			case Google:
				storeUri = "market://details?id=com.example.Sun";
				break;
		}
		
		((Button) findViewById(R.id.messagedemo_telecharger)).setOnClickListener (new StoreLinkClick(this, app, storeUri));
		setOnDismissListener(new OnDismissHandler(this, app));
		
		net.melrobex.io.LineReader messageText = new net.melrobex.io.LineReader(new InputStreamReader(app.resources.openRawResource(R.raw.tryitout)));

		// String.format with no arguments still parses the text as a format string, so any % in
		// the resource is read as a format specifier.
		setMessageText(String.format(messageText.readAll()));
	}
	
	private final void setMessageText(String text)
	{
		TextView messageTextView = (TextView)findViewById(R.id.messagedemo_texte);
			
		SpannableString s = new SpannableString(text);
		// Each run of non-space characters ending in the pattern's domain becomes a link, with the
		// given scheme prefixed by Linkify.
		Linkify.addLinks(s, Pattern.compile("[^ ]*\\.vendor\\.example"), "http://");
		messageTextView.setText (s);
		// LinkMovementMethod makes the linked spans respond to taps.
		messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
