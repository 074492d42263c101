package it.mm.android.proverbs;

import android.content.Intent;
import android.view.View;

final class BasilicataButtonListener implements View.OnClickListener{

    private MainActivity activity;

    // Richiede un'istanza dell'activity per poter avviare la pagina dedicata alla regione scelta
    BasilicataButtonListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.clickCount += 1;
        // clickCount is shared by every region button. On the third click showAd turns on again
        // and the count restarts from 0.
        if(activity.clickCount == 3){
            AdFlags.showAd = true;
            activity.clickCount = 0;
        }

        Intent actIntent = new Intent(activity.getApplicationContext(), ProverbsActivity.class);
        // Passiamo l'identificativo della regione alla prossima activity
        actIntent.putExtra("regione", "basilicata");
        // Every region button uses request code 0.
        activity.startActivityForResult(actIntent, 0);
    }

}
