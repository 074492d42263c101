/*
 * Sends the proverb shown on the proverbs screen to another app as plain text, through a system
 * chooser so the user picks the target each time.
 */
package it.mm.android.proverbs;

import android.content.Intent;
import android.view.View;

/**
 * Listener per l'evento del click sul pulsante di condivisione.
 * Stesso funzionamento di {@link View.OnClickListener}
 * 
 *
 */
final class ShareClickListener implements View.OnClickListener {
	
	/** Activity collegata al listener */
	private ProverbsActivity activity;
	
	/**
	 * Setta l'activity che gestisce la scelta dell'utente.
	 * 
	 * @param activity istanza dell'activity che riceve gli eventi
	 */
	ShareClickListener(ProverbsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// condivido il proverbio visualizzato come testo semplice
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The text is read at tap time, so after next or previous it shares the proverb now on
		// screen.
		intent.putExtra(Intent.EXTRA_TEXT, activity.proverbView.getText().toString());
		activity.startActivity(Intent.createChooser(intent, null));
	}
	
}
