/*
 * Swaps the placeholder for the banner once an ad loads on the proverbs screen; the activity given
 * to the constructor owns adContainer, adView and adPlaceholder and must have built them first.
 */
package it.mm.android.proverbs;

import com.google.android.gms.ads.AdListener;

/**
 * Adds the loaded banner to the proverbs screen in place of the placeholder text.
 */
final class ProverbsAdLoadedListener extends AdListener {
	
	/** Activity collegata al listener */
	private ProverbsActivity activity;
	
	/**
	 * Setta l'activity che gestisce l'evento.
	 * 
	 * @param activity istanza dell'activity che riceve l'evento
	 */
	ProverbsAdLoadedListener(ProverbsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAdLoaded() {
		// adView is removed first so it can be added again on every load without an
		// already-has-parent error.
		activity.adContainer.removeView(activity.adView);
		// Removing a view that is no longer a child does nothing, so repeated loads leave just the
		// banner.
		activity.adContainer.removeView(activity.adPlaceholder);
		activity.adContainer.addView(activity.adView);
	}
	
}
