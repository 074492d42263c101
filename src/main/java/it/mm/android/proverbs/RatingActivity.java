package it.mm.android.proverbs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

/**
 * Classe per la votazione dell'applicazione dal market.
 * 
 */
public class RatingActivity extends Activity {
	
	/** Pulsante di accesso al market */
	private Button marketButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because the window cannot accept
		// features once its content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rating);
		
		marketButton = (Button) findViewById(R.id.accedi_market);
		marketButton.setOnClickListener(new RatingMarketClickListener(this));
	}
	
}
