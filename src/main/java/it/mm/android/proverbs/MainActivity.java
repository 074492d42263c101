/*
 * Main screen with twenty region entries, a banner ad built in code and an options menu. Each
 * region entry gets its own click listener, constructed with this activity. The menu opens the
 * preferences, contact or rating screens, or a store search. The banner AdView is created and
 * loaded in onCreate, and onPause, onResume and onDestroy forward those lifecycle steps to it, so
 * those callbacks depend on onCreate having run first.
 */
package it.mm.android.proverbs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Classe per la schermata principale dell'applicazione.
 * 
 */
public class MainActivity extends Activity {

	/** Layout per l'ad di AdMob */
	LinearLayout adContainer;
	/** Contenitore dell'ad di AdMob */
	AdView adView;
	
	/** Voci delle regioni selezionabili */
	private TextView valleAostaView, piemonteView, liguriaView, lombardiaView,
	trentinoView, venetoView, friuliView, emiliaRomagnaView, toscanaView,
	marcheView, umbriaView, lazioView, abruzzoView, moliseView, campaniaView,
	basilicataView, pugliaView, calabriaView, siciliaView, sardegnaView;
	int clickCount = 0;
	
	/**
	 * Only forwards to the base class; no request code is handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		adContainer = (LinearLayout) findViewById(R.id.admob);
		
		valleAostaView = (TextView) findViewById(R.id.valle_aosta);
		piemonteView = (TextView) findViewById(R.id.piemonte);
		liguriaView = (TextView) findViewById(R.id.liguria);
		lombardiaView = (TextView) findViewById(R.id.lombardia);
		trentinoView = (TextView) findViewById(R.id.trentino);
		venetoView = (TextView) findViewById(R.id.veneto);
		friuliView = (TextView) findViewById(R.id.friuli);
		emiliaRomagnaView = (TextView) findViewById(R.id.emilia_romagna);
		toscanaView = (TextView) findViewById(R.id.toscana);
		marcheView = (TextView) findViewById(R.id.marche);
		umbriaView = (TextView) findViewById(R.id.umbria);
		lazioView = (TextView) findViewById(R.id.lazio);
		abruzzoView = (TextView) findViewById(R.id.abruzzo);
		moliseView = (TextView) findViewById(R.id.molise);
		campaniaView = (TextView) findViewById(R.id.campania);
		basilicataView = (TextView) findViewById(R.id.basilicata);
		pugliaView = (TextView) findViewById(R.id.puglia);
		calabriaView = (TextView) findViewById(R.id.calabria);
		siciliaView = (TextView) findViewById(R.id.sicilia);
		sardegnaView = (TextView) findViewById(R.id.sardegna);
		
		// Each region has its own listener type, and each is given this activity; what a click
		// does is decided inside that listener.
		valleAostaView.setOnClickListener(new ValleAostaButtonListener(this));
		piemonteView.setOnClickListener(new PiemonteButtonListener(this));
		liguriaView.setOnClickListener(new LiguriaButtonListener(this));
		lombardiaView.setOnClickListener(new LombardiaButtonListener(this));
		trentinoView.setOnClickListener(new TrentinoButtonListener(this));
		venetoView.setOnClickListener(new VenetoButtonListener(this));
		friuliView.setOnClickListener(new FriuliButtonListener(this));
		emiliaRomagnaView.setOnClickListener(new EmiliaRomagnaButtonListener(this));
		toscanaView.setOnClickListener(new ToscanaButtonListener(this));
		marcheView.setOnClickListener(new MarcheButtonListener(this));
		umbriaView.setOnClickListener(new UmbriaButtonListener(this));
		lazioView.setOnClickListener(new LazioButtonListener(this));
		abruzzoView.setOnClickListener(new AbruzzoButtonListener(this));
		moliseView.setOnClickListener(new MoliseButtonListener(this));
		campaniaView.setOnClickListener(new CampaniaButtonListener(this));
		basilicataView.setOnClickListener(new BasilicataButtonListener(this));
		pugliaView.setOnClickListener(new PugliaButtonListener(this));
		calabriaView.setOnClickListener(new CalabriaButtonListener(this));
		siciliaView.setOnClickListener(new SiciliaButtonListener(this));
		sardegnaView.setOnClickListener(new SardegnaButtonListener(this));

		// The banner is built in code with the smart banner size, which follows the screen width;
		// loading starts before the AdLoadedListener is registered.
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdLoadedListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated menu be shown.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Frees the banner created in onCreate once the activity is going away.
		super.onDestroy();
		// rilascio lo spazio dell'ad
		adView.destroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		
		// Every path ends in return true below, including ids that fall to default, so any
		// selection is reported as handled.
		switch (item.getItemId()) {
		// impostazioni preferenze
		case R.id.menuImpostazioni:
			intent = new Intent(this, PrefActivity.class);
			startActivity(intent);
			break;
		// invio di una mail
		case R.id.menuContatti:
			intent = new Intent(this, ContactActivity.class);
			startActivity(intent);
			break;
		// votazione dell'app dall'app store
		case R.id.menuVoto:
			intent = new Intent(this, RatingActivity.class);
			startActivity(intent);
			break;
		// download di altre app
		case R.id.menuDownload:
			try {
				// Opens a store search through a market: URI; a device with no app for that scheme
				// throws ActivityNotFoundException, which is turned into a short toast instead of
				// a crash.
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://search?q=pub:ExampleDeveloper"));
				startActivity(intent);
			// se il market non è installato mostra un errore
			} catch (ActivityNotFoundException exc) {
				Toast.makeText(this, getResources().getString(R.string.label_error_market), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
		return true;
	}
	
	/**
	 * The ad is paused before super.onPause and resumed after super.onResume, so it runs only
	 * while this activity is in the foreground.
	 */
	@Override
	public void onPause() {
		// metto in pausa l'ad
		adView.pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// riprendo l'ad
		super.onResume();
		adView.resume();
	}
}
