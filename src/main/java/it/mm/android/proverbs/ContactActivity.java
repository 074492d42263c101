/*
 * Shows the contact screen without a title bar and sends clicks on its email button to a
 * ContactEmailListener bound to this activity.
 */
package it.mm.android.proverbs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

/**
 * Classe per le attività di contatto.
 * 
 */
public class ContactActivity extends Activity {
	
	/** Pulsante di invio email */
	private Button emailButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact);
		
		emailButton = (Button) findViewById(R.id.manda_email);
		emailButton.setOnClickListener(new ContactEmailListener(this));
	}
	
}
