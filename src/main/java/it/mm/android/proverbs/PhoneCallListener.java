package it.mm.android.proverbs;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses the activity's player while the phone rings and may resume it once the line is idle
 * again.
 */
final class PhoneCallListener extends PhoneStateListener {

    private ProverbsActivity activity;

    // Richiede un'istanza dell'activity per poter stoppare il riproduttore
    PhoneCallListener(ProverbsActivity activity){
        super();

        this.activity = activity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // CALL_STATE_OFFHOOK, an answered call, matches neither branch, so the player stays paused
        // for the whole call.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // The activity may not have created a player yet, so both branches check for null
            // first.
            if(activity.player != null){
                // Se c'è una chiamata in arrivo fermiamo il riproduttore
                if (activity.player.isPlaying()) activity.player.pause();
            }

        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            if(activity.player != null){
                // Se il telefono non è in chiamata riavviamo il riproduttore,
                // ma solo se activity.musicPlaying è vero
                if (!activity.player.isPlaying() && activity.musicPlaying) activity.player.start();
            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
