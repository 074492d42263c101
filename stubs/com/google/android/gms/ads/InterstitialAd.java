// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a full-screen ad that loads
// later on the main thread, shows nothing and is closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = true;
            if (listener != null)
                listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad is shown once: it then counts as not loaded. */
    public void show() {
        loaded = false;
        // This closes at once, while the SDK calls onAdClosed only after the user dismisses the
        // full-screen ad.
        if (listener != null)
            listener.onAdClosed();
    }
}
