package it.mm.android.proverbs;

import android.view.View;

/**
 * Listener per l'evento del click sul pulsante di traduzione.
 * Stesso funzionamento di {@link View.OnClickListener}
 * 
 *
 */
final class TranslateClickListener implements View.OnClickListener {
	
	/** Activity collegata al listener */
	private ProverbsActivity activity;
	
	/**
	 * Setta l'activity che gestisce la scelta dell'utente.
	 * 
	 * @param activity istanza dell'activity che riceve gli eventi
	 */
	TranslateClickListener(ProverbsActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Only ever shows the translation of the current proverb; tapping again rewrites the same text
	 * and never hides it.
	 */
	@Override
	public final void onClick(View view) {
		ProverbsActivity.changeProverb(activity, "traduci");
	}
	
}
