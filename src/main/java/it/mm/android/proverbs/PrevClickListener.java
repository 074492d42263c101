package it.mm.android.proverbs;

import android.view.View;

final class PrevClickListener implements View.OnClickListener{

    private ProverbsActivity activity;

    // Richiede un'istanza dell'activity per poter mostrare il proverbio precedente
    PrevClickListener(ProverbsActivity activity){
        super();

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The direction is passed to changeProverb as the string "prev".
        ProverbsActivity.changeProverb(activity, "prev");
    }
}
