package it.mm.android.proverbs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Listener per l'evento del click sul pulsante di invio email.
 * Stesso funzionamento di {@link View.OnClickListener}
 * 
 *
 */
final class ContactEmailListener implements View.OnClickListener {
	
	/** Activity collegata al listener */
	private ContactActivity activity;
	
	/**
	 * Setta l'activity che gestisce la scelta dell'utente.
	 * 
	 * @param activity istanza dell'activity che riceve gli eventi
	 */
	ContactEmailListener(ContactActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The chooser lets the user pick the mail app; if startActivity throws
	 * ActivityNotFoundException a toast is shown instead.
	 */
	@Override
	public final void onClick(View view) {
		// preparo l'intent dell'invio mail
		Intent intent = new Intent(Intent.ACTION_SEND);
		// utilizzo il tipo plain text
		intent.setType("text/plain");
		// EXTRA_EMAIL expects an array of recipients; a single String in this extra is not read as
		// an address.
		intent.putExtra(Intent.EXTRA_EMAIL,	new String[] { "support@proverbs.example" });
		// preparo l'oggetto della mail utilizzando delle risorse stringa
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.label_object_email));
		try {
			// faccio partire l'intent tramite la createChooser, che mostra la scelta
			// dell'applicazione di invio mail con il testo che segue
			activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.label_send_email)));
		} catch (ActivityNotFoundException exc) {
			// in caso che l'applicazione email non esista mostro un Toast per segnalare l'errore
			Toast.makeText(activity, activity.getResources().getString(R.string.label_error_email), Toast.LENGTH_SHORT).show();
		}
	}
	
}
