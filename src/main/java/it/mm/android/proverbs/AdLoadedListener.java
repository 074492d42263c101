package it.mm.android.proverbs;

import com.google.android.gms.ads.AdListener;

final class AdLoadedListener extends AdListener {

    private MainActivity activity;

    // Richiede un'istanza dell'activity per poter manipolare gli AdView
    AdLoadedListener(MainActivity activity){
        super();

        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        // Removing the view first lets addView succeed when adView is already a child of adContainer,
        // since a view with a parent cannot be added again.
        activity.adContainer.removeView(activity.adView);
        activity.adContainer.addView(activity.adView);
    }
}
