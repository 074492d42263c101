/*
 * Finishes the given ProverbsActivity as soon as the ad is closed, ending that screen too.
 */
package it.mm.android.proverbs;

import com.google.android.gms.ads.AdListener;

final class AdCloseListener extends AdListener {

    private ProverbsActivity activity;

    AdCloseListener(ProverbsActivity activity){
        super();

        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.finish();
    }
}
