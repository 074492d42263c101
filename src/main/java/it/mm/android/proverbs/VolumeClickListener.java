package it.mm.android.proverbs;

import android.view.View;
import android.widget.Toast;

/**
 * Listener per l'evento del click sul pulsante di attivazione della musica.
 * Stesso funzionamento di {@link View.OnClickListener}
 * 
 *
 */
final class VolumeClickListener implements View.OnClickListener {
	
	/** Activity collegata al listener */
	private ProverbsActivity activity;
	
	/**
	 * Setta l'activity che gestisce la scelta dell'utente.
	 * 
	 * @param activity istanza dell'activity che riceve gli eventi
	 */
	VolumeClickListener(ProverbsActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Toggles the player created by playMusic between pause and start; musicPlaying keeps the icon
	 * and state in step. When music is disabled in settings only a toast is shown and player is
	 * never touched.
	 */
	@Override
	public final void onClick(View view) {
		// se le preferenze prevedono la musica
		if (activity.musicEnabled) {
			// se la musica sta suonando
			if (activity.musicPlaying) {
				activity.volumeButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_mute));
				activity.player.pause();
				activity.musicPlaying = false;
			} else {
				activity.volumeButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_volume));
				activity.player.start();
				activity.musicPlaying = true;
			}
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.label_music_disable), Toast.LENGTH_LONG).show();
		}
	}
	
}
