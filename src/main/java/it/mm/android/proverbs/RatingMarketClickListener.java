/*
 * Opens this app's own store page when the rating screen's market button is tapped, and falls back
 * to a short error toast when no installed app can handle market links.
 */
package it.mm.android.proverbs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Listener per l'evento del click sul pulsante di accesso al market.
 * Stesso funzionamento di {@link View.OnClickListener}
 * 
 *
 */
final class RatingMarketClickListener implements View.OnClickListener {
	
	/** Activity collegata al listener */
	private RatingActivity activity;
	
	/**
	 * Setta l'activity che gestisce la scelta dell'utente.
	 * 
	 * @param activity istanza dell'activity che riceve gli eventi
	 */
	RatingMarketClickListener(RatingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		try {
			// apro la pagina dell'applicazione nel market
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
			activity.startActivity(intent);
		// se il market non è installato mostra un errore
		} catch (ActivityNotFoundException exc) {
			// startActivity throws this when nothing resolves the intent; catching it keeps the
			// tap from crashing the screen.
			Toast.makeText(activity, activity.getResources().getString(R.string.label_error_market), Toast.LENGTH_SHORT).show();
		}
	}
	
}
