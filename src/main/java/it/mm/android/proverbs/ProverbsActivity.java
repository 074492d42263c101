/*
 * Shows the proverbs of one region. onCreate reads the image, music and language preferences, then
 * loads the title, string arrays, background and looping music for the region named in the
 * launching intent, and finally shows a random proverb. The proverbs and translations arrays share
 * proverbIndex, which changeProverb moves or uses to show the other language. Click listeners
 * reach package-visible fields such as player, musicPlaying and volumeButton. Music and ads follow
 * the activity lifecycle, and a call-state listener lives from onCreate to onDestroy. An
 * interstitial may show once on back press, depending on the static AdFlags.showAd.
 */
package it.mm.android.proverbs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Classe per la gestione della visualizzazione dei proverbi.
 * 
 */
public class ProverbsActivity extends Activity {
	
	/** Oggetti relativi alle preferenze */
	private SharedPreferences prefs;
	/** Flag impostazioni */
	private boolean imagesEnabled;
	/** Flag impostazioni */
	boolean musicEnabled, musicPlaying;
	/** Lingua scelta */
	private String language;
	/** Indice della lingua scelta: dialetto = 0, altrimenti italiano */
	int languageIndex;
	
	/** Elementi grafici presenti nell'interfaccia */
	private ImageView backgroundView, nextButton, prevButton, shareButton,
		translateButton;
	/** Pulsante del volume */
	ImageView volumeButton;
	/** Elementi grafici presenti nell'interfaccia */
	private TextView regionTitle;
	/** Elementi grafici presenti nell'interfaccia */
	TextView proverbView, translationView, adPlaceholder;
	
	/** Stringhe da visualizzare in base alla scelta della lingua */
	String[] proverbs, translations;
	/** Indice del proverbio attualmente visualizzato */
	int proverbIndex;
	
	/** Listener per lo stato delle chiamate */
	private PhoneStateListener phoneStateListener;
	/** Gestore telefonia */
	private TelephonyManager telephonyManager;
	/** Per la scelta random dei proverbi */
	private Random random;
	/** Riproduttore di musica */
	MediaPlayer player;
	
	/** Layout per l'ad di AdMob */
	LinearLayout adContainer;
	/** Contenitore dell'ad di AdMob */
	AdView adView;
	/** Interstitial Ad */
	private InterstitialAd interstitialAd;
	
	/**
	 * Imposta il background dell'activity in base ad un
	 * flag che indica se le immagini devono essere visualizzate.
	 * 
	 * @param resID identificativo della risorsa drawable
	 */
	private void setBackgroundImage(int resID) {
		// With images disabled, every region gets the same generic background and the
		// region-specific resID is ignored.
		if (imagesEnabled)
			backgroundView.setImageResource(resID);
		else
			backgroundView.setImageResource(R.drawable.sfondo_italia_reg);
	}
	
	/**
	 * Mostra il proverbio successivo, quello precedente oppure la traduzione
	 * del proverbio corrente.
	 * 
	 * @param activity activity su cui operare
	 * @param action "next", "prev" oppure "traduci"
	 */
	static void changeProverb(ProverbsActivity activity, String action) {
		// Any action other than the three strings leaves both views unchanged.
		if (action.equals("next")) {
			activity.proverbIndex++;
			// Wraps past the end: with 5 proverbs, index 4 becomes 5 and is reset to 0. Only
			// proverbs.length is checked, yet the same index reads translations, so both arrays
			// are expected to hold the same number of entries.
			if (activity.proverbIndex == activity.proverbs.length)
				activity.proverbIndex = 0;
			// languageIndex 0 shows the dialect text and any other value the Italian one; moving
			// to another proverb hides a translation shown for the previous one.
			activity.proverbView.setText(activity.languageIndex == 0 ?
					activity.proverbs[activity.proverbIndex] : activity.translations[activity.proverbIndex]);
			activity.translationView.setVisibility(View.GONE);
		} else if (action.equals("prev")) {
			activity.proverbIndex--;
			// Wraps before the start: with 5 proverbs, index 0 becomes -1 and is set to 4.
			if (activity.proverbIndex < 0)
				activity.proverbIndex = activity.proverbs.length - 1;
			activity.proverbView.setText(activity.languageIndex == 0 ?
					activity.proverbs[activity.proverbIndex] : activity.translations[activity.proverbIndex]);
			activity.translationView.setVisibility(View.GONE);
		} else if (action.equals("traduci")) {
			// Shows the opposite language of proverbView for the same index, so with languageIndex
			// 1 the dialect original appears under the Italian text.
			activity.translationView.setVisibility(View.VISIBLE);
			activity.translationView.setText(activity.languageIndex == 0 ?
					activity.translations[activity.proverbIndex] : activity.proverbs[activity.proverbIndex]);
		}
	}
	
	/**
	 * Riproduce la musica in base ad un flag che indica se la musica deve essere riprodotta.
	 * 
	 * @param resID identificativo della risorsa audio
	 */
	private void playMusic(int resID) {
		// The volume icon follows the preference, btn_volume when music is enabled and btn_mute
		// otherwise, whether or not the audio actually loads.
		if (musicEnabled) {
			volumeButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_volume));
			// MediaPlayer.create returns a prepared player, or null when the resource cannot be
			// opened. The looping player is kept in the field so the lifecycle methods and
			// VolumeClickListener can pause, restart and release it.
			player = MediaPlayer.create(this, resID);
			// se il player è nullo la risorsa audio non è utilizzabile
			if (player != null) {
				player.setLooping(true);
				player.start();
			}
		} else {
			volumeButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_mute));
		}
	}
	
	@Override
    public void onBackPressed() {
        // AdFlags.showAd is static and is cleared after the first show, so later back presses
        // finish the activity, and activities created afterwards do not build an interstitial at
        // all. In the branch that shows the ad, finish is not called.
        if (AdFlags.showAd && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            AdFlags.showAd = false;
        } else {
            finish();
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proverbs);
		
		// Registered only when the system returns a TelephonyManager; onDestroy repeats the same
		// null check when unregistering.
		phoneStateListener = new PhoneCallListener(this);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// se ho un gestore telefonico mi ci aggancio per poter ricevere eventi di chiamata
		if (telephonyManager != null)
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// recupero i valori delle preferenze
		imagesEnabled = prefs.getBoolean("checkImages", true);
		musicEnabled = prefs.getBoolean("checkMusic", true);
		musicPlaying = musicEnabled;
		// The list preference stores its value as a string. A value that is not a number falls
		// back to 0: "1" gives 1, while "x" gives 0.
		language = prefs.getString("listLingua", "0");
		try {
			languageIndex = Integer.parseInt(language);
		} catch (NumberFormatException exc) {
			languageIndex = 0;
		}
		
		Intent intent = getIntent();
		// Region key from the launching intent; it selects one of the resource branches below.
		String regione = intent.getStringExtra("regione");
		
		// recupero i puntatori alle risorse
		backgroundView = (ImageView) findViewById(R.id.imgSfondo);
		nextButton = (ImageView) findViewById(R.id.btnNext);
		prevButton = (ImageView) findViewById(R.id.btnPrev);
		shareButton = (ImageView) findViewById(R.id.btnShare);
		translateButton = (ImageView) findViewById(R.id.btnTraduci);
		volumeButton = (ImageView) findViewById(R.id.btnVolume);
		
		regionTitle = (TextView) findViewById(R.id.titleRegione);
		
		proverbView = (TextView) findViewById(R.id.proverbio);
		translationView = (TextView) findViewById(R.id.proverbio_ita);

		adContainer = (LinearLayout) findViewById(R.id.admob);
		adPlaceholder = (TextView) findViewById(R.id.adPlaceholder);
		
        // inizializzo l'interstitial
		if (AdFlags.showAd) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdCloseListener(this));
        }

		// imposto il giusto indice del pulsante in base alla lingua impostata
		if (languageIndex == 0)
			translateButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_italia));
		else
			translateButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_dialetto));
		
		// imposto le risorse della regione in uso
		if (regione.equals("valle_aosta")) {
			// Each branch sets the same six things for one region: title text, left icon, dialect
			// array, Italian array, background and music. A new region needs a branch with all of
			// them, because proverbs is read right after this chain.
			regionTitle.setText(R.string.valle_aosta);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.valle_aosta, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.valle_aosta);
			translations = getResources().getStringArray(R.array.valle_aosta_ita);
			setBackgroundImage(R.drawable.sfondo_valle_aosta);
			playMusic(R.raw.valle_aosta);
		} else if (regione.equals("piemonte")) {
			regionTitle.setText(R.string.piemonte);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.piemonte, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.piemonte);
			translations = getResources().getStringArray(R.array.piemonte_ita);
			setBackgroundImage(R.drawable.sfondo_piemonte);
			playMusic(R.raw.piemonte);
		} else if (regione.equals("liguria")) {
			regionTitle.setText(R.string.liguria);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.liguria, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.liguria);
			translations = getResources().getStringArray(R.array.liguria_ita);
			setBackgroundImage(R.drawable.sfondo_liguria);
			playMusic(R.raw.liguria);
		} else if (regione.equals("lombardia")) {
			regionTitle.setText(R.string.lombardia);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lombardia, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.lombardia);
			translations = getResources().getStringArray(R.array.lombardia_ita);
			setBackgroundImage(R.drawable.sfondo_lombardia);
			playMusic(R.raw.lombardia);
		} else if (regione.equals("trentino")) {
			regionTitle.setText(R.string.trentino);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trentino, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.trentino);
			translations = getResources().getStringArray(R.array.trentino_ita);
			setBackgroundImage(R.drawable.sfondo_trentino);
			playMusic(R.raw.trentino);
		} else if (regione.equals("veneto")) {
			regionTitle.setText(R.string.veneto);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veneto, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.veneto);
			translations = getResources().getStringArray(R.array.veneto_ita);
			setBackgroundImage(R.drawable.sfondo_veneto);
			playMusic(R.raw.veneto);
		} else if (regione.equals("friuli")) {
			regionTitle.setText(R.string.friuli);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.friuli, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.friuli);
			translations = getResources().getStringArray(R.array.friuli_ita);
			setBackgroundImage(R.drawable.sfondo_friuli);
			playMusic(R.raw.friuli);
		} else if (regione.equals("emilia_romagna")) {
			regionTitle.setText(R.string.emilia_romagna);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.emilia_romagna, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.emilia_romagna);
			translations = getResources().getStringArray(R.array.emilia_romagna_ita);
			setBackgroundImage(R.drawable.sfondo_emilia_romagna);
			playMusic(R.raw.emilia_romagna);
		} else if (regione.equals("toscana")) {
			regionTitle.setText(R.string.toscana);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toscana, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.toscana);
			translations = getResources().getStringArray(R.array.toscana_ita);
			setBackgroundImage(R.drawable.sfondo_toscana);
			playMusic(R.raw.toscana);
		} else if (regione.equals("marche")) {
			regionTitle.setText(R.string.marche);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.marche, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.marche);
			translations = getResources().getStringArray(R.array.marche_ita);
			setBackgroundImage(R.drawable.sfondo_marche);
			playMusic(R.raw.marche);
		} else if (regione.equals("umbria")) {
			regionTitle.setText(R.string.umbria);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.umbria, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.umbria);
			translations = getResources().getStringArray(R.array.umbria_ita);
			setBackgroundImage(R.drawable.sfondo_umbria);
			playMusic(R.raw.umbria);
		} else if (regione.equals("lazio")) {
			regionTitle.setText(R.string.lazio);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lazio, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.lazio);
			translations = getResources().getStringArray(R.array.lazio_ita);
			setBackgroundImage(R.drawable.sfondo_lazio);
			playMusic(R.raw.lazio);
		} else if (regione.equals("abruzzo")) {
			regionTitle.setText(R.string.abruzzo);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.abruzzo, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.abruzzo);
			translations = getResources().getStringArray(R.array.abruzzo_ita);
			setBackgroundImage(R.drawable.sfondo_abruzzo);
			playMusic(R.raw.abruzzo);
		} else if (regione.equals("molise")) {
			regionTitle.setText(R.string.molise);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.molise, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.molise);
			translations = getResources().getStringArray(R.array.molise_ita);
			setBackgroundImage(R.drawable.sfondo_molise);
			playMusic(R.raw.molise);
		} else if (regione.equals("campania")) {
			regionTitle.setText(R.string.campania);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.campania, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.campania);
			translations = getResources().getStringArray(R.array.campania_ita);
			setBackgroundImage(R.drawable.sfondo_campania);
			playMusic(R.raw.campania);
		} else if (regione.equals("basilicata")) {
			regionTitle.setText(R.string.basilicata);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.basilicata, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.basilicata);
			translations = getResources().getStringArray(R.array.basilicata_ita);
			setBackgroundImage(R.drawable.sfondo_basilicata);
			playMusic(R.raw.basilicata);
		} else if (regione.equals("puglia")) {
			regionTitle.setText(R.string.puglia);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.puglia, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.puglia);
			translations = getResources().getStringArray(R.array.puglia_ita);
			setBackgroundImage(R.drawable.sfondo_puglia);
			playMusic(R.raw.puglia);
		} else if (regione.equals("calabria")) {
			regionTitle.setText(R.string.calabria);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calabria, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.calabria);
			translations = getResources().getStringArray(R.array.calabria_ita);
			setBackgroundImage(R.drawable.sfondo_calabria);
			playMusic(R.raw.calabria);
		} else if (regione.equals("sicilia")) {
			regionTitle.setText(R.string.sicilia);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sicilia, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.sicilia);
			translations = getResources().getStringArray(R.array.sicilia_ita);
			setBackgroundImage(R.drawable.sfondo_sicilia);
			playMusic(R.raw.sicilia);
		} else if (regione.equals("sardegna")) {
			regionTitle.setText(R.string.sardegna);
			regionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sardegna, 0, 0, 0);
			proverbs = getResources().getStringArray(R.array.sardegna);
			translations = getResources().getStringArray(R.array.sardegna_ita);
			setBackgroundImage(R.drawable.sfondo_sardegna);
			playMusic(R.raw.sardegna);
		}
		
		// imposto la random della giusta lunghezza
		random = new Random();
		// nextInt(n) returns a value from 0 to n-1, so the starting index is within the array; for
		// 12 proverbs it is 0 to 11.
		proverbIndex = random.nextInt(proverbs.length);
		
		String proverb;
		// Same language rule as changeProverb: 0 shows the dialect proverb, any other index the
		// Italian text.
		if (languageIndex == 0)
			proverb = proverbs[proverbIndex];
		else
			proverb = translations[proverbIndex];
		
		proverbView.setText(proverb);
		proverbView.setTextColor(getResources().getColor(R.color.frasi_color));
		
		// Each listener receives this activity. The translate button calls changeProverb with
		// "traduci", and the volume button toggles the player and musicPlaying.
		nextButton.setOnClickListener(new NextClickListener(this));
		prevButton.setOnClickListener(new PrevClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		translateButton.setOnClickListener(new TranslateClickListener(this));
		volumeButton.setOnClickListener(new VolumeClickListener(this));

		// The banner is built in code with the same size and request as on the main screen; its
		// listener receives this activity.
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new ProverbsAdLoadedListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Uses a menu resource of its own; the handler below acts only on the contact, rating and
		// download items.
		getMenuInflater().inflate(R.menu.menu_proverbi, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Stops call-state callbacks and releases the player before the ad, all ahead of
		// super.onDestroy. player is null when music is disabled or the audio failed to load.
		if (telephonyManager != null)
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		if (player != null)
			player.release();
		// rilascio lo spazio dell'ad
		adView.destroy();
		
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		
		// Returns true for every item, including ids that fall to default.
		switch (item.getItemId()) {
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
			// A device with no app for market: URIs throws ActivityNotFoundException, which is
			// shown as a short toast.
			try {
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
	 * The ad and the music are paused before super.onPause and resumed after super.onResume, so
	 * they only run in the foreground; the music resumes only if musicPlaying is set.
	 */
	@Override
	public void onPause() {
	    // metto in pausa l'ad
	    adView.pause();
	    // Pauses only audio that is actually playing. musicPlaying is left as it is, so onResume
	    // can restart music the user had on.
	    if (player != null && player.isPlaying())
	    	player.pause();
	    super.onPause();
	}
	  
	@Override
	public void onResume() {
		super.onResume();
		// riprendo l'ad
	    adView.resume();
	    // start continues from the paused position; after the volume button has muted the music,
	    // musicPlaying is false and the music stays paused.
	    if (player != null && musicPlaying)
	    	player.start();
	}
}
