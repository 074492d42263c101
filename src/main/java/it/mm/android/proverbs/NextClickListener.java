package it.mm.android.proverbs;

import android.view.View;

final class NextClickListener implements View.OnClickListener{

    private ProverbsActivity activity;

    // Richiede un'istanza dell'activity per poter mostrare il proverbio successivo
    NextClickListener(ProverbsActivity activity){
        super();

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The direction is passed to changeProverb as the string "next".
        ProverbsActivity.changeProverb(activity, "next");
    }
}
