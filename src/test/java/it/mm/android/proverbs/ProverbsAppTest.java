/*
 * Drives the app end to end under Robolectric: each test starts from the launcher MainActivity,
 * taps regions and menu items, then builds the activities that the captured intents name and
 * checks views, preferences, the player, toasts and started intents. setUp runs before every test,
 * registering media info so the player can open its source and turning AdFlags.showAd on. The
 * helpers share the main field, and pick and openFromBothMenus rely on getNextStartedActivity
 * returning the intent started by the click just made. Ad tests idle the main looper because
 * AdView and InterstitialAd post their load callbacks there.
 */
package it.mm.android.proverbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** What the app does, run from the launcher activity as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ProverbsAppTest {

    /**
     * The launcher activity, rebuilt in setUp for every test; the helpers read its resources and
     * the intents it starts.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // the host's part: Robolectric's MediaPlayer opens only sources it is told of
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // showAd is a static field, so a test that turns it off would otherwise change the next
        // test's starting state.
        AdFlags.showAd = true;
        // setup runs create, start, resume and makes the window visible, so the screen is ready
        // for clicks and isShown checks.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SharedPreferences prefs() {
        // These are the default preferences the settings screen writes and the proverbs screen
        // reads, so an edit here changes the next pick.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Taps a region entry on the main screen and starts the screen its intent asks for. */
    private ProverbsActivity pick(int regionId) {
        main.findViewById(regionId).performClick();
        // getNextStartedActivity takes the intent off the queue, so each pick consumes exactly the
        // one its own click started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProverbsActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch the started screen by itself; building it from the captured
        // intent keeps its regione extra.
        return Robolectric.buildActivity(ProverbsActivity.class, intent).setup().get();
    }

    private String[] array(int id) {
        return main.getResources().getStringArray(id);
    }

    private Intent menu(Activity activity, int itemId) {
        // clickMenuItem runs the activity's menu handling for that id; the returned intent is null
        // if the item started nothing.
        shadowOf(activity).clickMenuItem(itemId);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Checks that the menu item opens the screen from both menus, and starts it from the main one. */
    private <T extends Activity> T openFromBothMenus(Class<T> screen, int itemId) {
        // The Liguria screen serves only as a proverbs screen that carries the same menu; it is
        // not kept.
        assertEquals(screen.getName(), menu(pick(R.id.liguria), itemId).getComponent().getClassName());
        Intent intent = menu(main, itemId);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void noAppTakesIntents() {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents
        // nothing resolves, which is what drives the error toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    // start

    @Test
    public void launcherShowsTwentyRegionsAndBannerArea() {
        // The launch intent comes from the manifest's launcher entry, so this checks that
        // MainActivity is the screen a phone opens.
        Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Sardegna", main.<TextView>findViewById(R.id.sardegna).getText().toString());
        assertTrue(main.findViewById(R.id.valle_aosta).hasOnClickListeners());
        assertTrue(main.findViewById(R.id.sardegna).hasOnClickListeners());
        assertTrue(main.findViewById(R.id.admob).isShown());
    }

    // pick a region

    @Test
    public void pickingRegionShowsItsTitleBackgroundProverbAndMusic() {
        ProverbsActivity screen = pick(R.id.sicilia);
        assertEquals("sicilia", screen.getIntent().getStringExtra("regione"));
        TextView title = screen.findViewById(R.id.titleRegione);
        assertEquals("Sicilia", title.getText().toString());
        // Index 0 is the left drawable; the shadow records the resource id the drawable was made
        // from.
        assertEquals(R.drawable.sicilia, shadowOf(title.getCompoundDrawables()[0]).getCreatedFromResId());
        ImageView background = screen.findViewById(R.id.imgSfondo);
        assertEquals(R.drawable.sfondo_sicilia, shadowOf(background.getDrawable()).getCreatedFromResId());
        // Only membership in the region's array is checked, not which proverb was chosen.
        assertTrue(Arrays.asList(array(R.array.sicilia)).contains(screen.proverbView.getText().toString()));
        assertEquals(View.GONE, screen.translationView.getVisibility());
        // Playing works only because setUp registered media info for every source.
        assertTrue(screen.player.isPlaying());
    }

    @Test
    public void settingsChooseBackgroundAndLanguage() {
        // checkImages false gives the common background, and listLingua 1 selects the arrays
        // ending in _ita.
        prefs().edit().putBoolean("checkImages", false).putString("listLingua", "1").commit();
        ProverbsActivity italian = pick(R.id.veneto);
        ImageView background = italian.findViewById(R.id.imgSfondo);
        assertEquals(R.drawable.sfondo_italia_reg, shadowOf(background.getDrawable()).getCreatedFromResId());
        // proverbIndex is read back from the screen, so the check holds whatever index it chose.
        assertEquals(array(R.array.veneto_ita)[italian.proverbIndex], italian.proverbView.getText().toString());

        // A value that is neither 0 nor 1 falls back to the dialect array.
        prefs().edit().putString("listLingua", "x").commit();
        ProverbsActivity fallback = pick(R.id.veneto);
        assertEquals(array(R.array.veneto)[fallback.proverbIndex], fallback.proverbView.getText().toString());
    }

    @Test
    public void everyThirdPickAcrossRegionsTurnsAdsBackOn() {
        // Worked case: starting from false, picks one and two leave showAd false; the third sets
        // it true and main.clickCount is back at 0.
        AdFlags.showAd = false;
        pick(R.id.lazio);
        pick(R.id.puglia);
        assertFalse(AdFlags.showAd);
        pick(R.id.molise);
        assertTrue(AdFlags.showAd);
        assertEquals(0, main.clickCount);
    }

    // next, previous, translate

    @Test
    public void arrowsWrapAndHideTranslation() {
        ProverbsActivity screen = pick(R.id.toscana);
        String[] proverbs = array(R.array.toscana);
        // Starting at the last index makes next wrap: length-1 plus one gives 0.
        screen.proverbIndex = proverbs.length - 1;
        // Opening the translation first proves that moving to another proverb hides it again.
        screen.findViewById(R.id.btnTraduci).performClick();
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals(0, screen.proverbIndex);
        assertEquals(proverbs[0], screen.proverbView.getText().toString());
        assertEquals(View.GONE, screen.translationView.getVisibility());
        // From index 0, previous wraps back to length-1.
        screen.findViewById(R.id.btnPrev).performClick();
        assertEquals(proverbs[proverbs.length - 1], screen.proverbView.getText().toString());
    }

    @Test
    public void translateShowsTheOtherLanguage() {
        ProverbsActivity screen = pick(R.id.campania);
        screen.findViewById(R.id.btnTraduci).performClick();
        assertEquals(View.VISIBLE, screen.translationView.getVisibility());
        // With the dialect default the translation is the _ita entry at the same index; with
        // Italian chosen the roles swap.
        assertEquals(array(R.array.campania_ita)[screen.proverbIndex], screen.translationView.getText().toString());

        prefs().edit().putString("listLingua", "1").commit();
        ProverbsActivity italian = pick(R.id.campania);
        italian.findViewById(R.id.btnTraduci).performClick();
        assertEquals(array(R.array.campania)[italian.proverbIndex], italian.translationView.getText().toString());
    }

    // music on/off

    @Test
    public void volumeButtonPausesAndResumes() {
        ProverbsActivity screen = pick(R.id.sardegna);
        ImageView volume = screen.findViewById(R.id.btnVolume);
        // Each tap toggles both the player and the icon: btn_mute while paused, btn_volume while
        // playing.
        volume.performClick();
        assertFalse(screen.player.isPlaying());
        assertEquals(R.drawable.btn_mute, shadowOf(volume.getDrawable()).getCreatedFromResId());
        volume.performClick();
        assertTrue(screen.player.isPlaying());
        assertEquals(R.drawable.btn_volume, shadowOf(volume.getDrawable()).getCreatedFromResId());

        // leaving with Home stops the music until the screen is back, unless it was muted
        ActivityController<ProverbsActivity> away =
                Robolectric.buildActivity(ProverbsActivity.class, screen.getIntent()).setup().pause();
        assertFalse(away.get().player.isPlaying());
        away.resume();
        assertTrue(away.get().player.isPlaying());
        // After a mute tap, pause then resume must leave the player silent, so the screen keeps
        // the user's mute apart from its own pause.
        away.get().findViewById(R.id.btnVolume).performClick();
        away.pause().resume();
        assertFalse(away.get().player.isPlaying());
    }

    @Test
    public void volumeButtonWithMusicOffOnlyWarns() {
        // With checkMusic false no player is created, so the volume tap can only show a toast.
        prefs().edit().putBoolean("checkMusic", false).commit();
        ProverbsActivity screen = pick(R.id.sardegna);
        screen.findViewById(R.id.btnVolume).performClick();
        assertNull(screen.player);
        assertEquals(screen.getString(R.string.label_music_disable), ShadowToast.getTextOfLatestToast());
    }

    // phone calls

    @Test
    public void callsPauseMusicAndIdleResumesOnlyWhatWasPlaying() {
        ProverbsActivity screen = pick(R.id.umbria);
        TelephonyManager phone = screen.getSystemService(TelephonyManager.class);
        // setCallState notifies the listeners the screen registered with this TelephonyManager, so
        // the music reacts as it would on a real call.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(screen.player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(screen.player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(screen.player.isPlaying());

        // Muting before the call means idle must not restart the player: only music that was
        // playing when the call came is resumed.
        screen.findViewById(R.id.btnVolume).performClick();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(screen.player.isPlaying());
    }

    // share

    @Test
    public void shareHandsTheProverbShownToAChooser() {
        ProverbsActivity screen = pick(R.id.lombardia);
        // Moving on first shows that the shared text is the proverb on screen, not the first one
        // loaded.
        screen.findViewById(R.id.btnNext).performClick();
        screen.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(screen.proverbView.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // settings

    @Test
    public void settingsMenuChoosesLanguageForTheNextScreen() {
        Intent intent = menu(main, R.id.menuImpostazioni);
        assertEquals(PrefActivity.class.getName(), intent.getComponent().getClassName());
        PrefActivity settings = Robolectric.buildActivity(PrefActivity.class, intent).setup().get();
        ListPreference language = (ListPreference) settings.findPreference("listLingua");
        assertEquals(settings.getString(R.string.label_summary_lingua), language.getSummary().toString());
        // what the list dialog does with the user's choice
        if (language.getOnPreferenceChangeListener().onPreferenceChange(language, "1"))
            language.setValue("1");
        // The listener rewrote the summary to name the choice, and setValue stored 1 in the
        // default preferences.
        assertEquals("Lingua scelta: Italiano", language.getSummary().toString());
        assertEquals("1", prefs().getString("listLingua", null));
        // The next pick reads the stored value, so it shows the Italian array.
        ProverbsActivity screen = pick(R.id.marche);
        assertEquals(array(R.array.marche_ita)[screen.proverbIndex], screen.proverbView.getText().toString());

        // Calling the listener alone is enough to rewrite the summary.
        language.getOnPreferenceChangeListener().onPreferenceChange(language, "0");
        assertEquals("Lingua scelta: Dialetto regionale", language.getSummary().toString());
    }

    // contact

    @Test
    public void contactOpensEmailChooserToSupport() {
        ContactActivity contact = openFromBothMenus(ContactActivity.class, R.id.menuContatti);
        contact.findViewById(R.id.manda_email).performClick();
        // The email button starts a chooser; the send intent it wraps carries the support address
        // and the subject string.
        Intent send = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[] {"support@proverbs.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(contact.getString(R.string.label_object_email), send.getStringExtra(Intent.EXTRA_SUBJECT));

        // With activity checks on, the chooser cannot be resolved, so the screen shows
        // label_error_email instead.
        noAppTakesIntents();
        contact.findViewById(R.id.manda_email).performClick();
        assertEquals(contact.getString(R.string.label_error_email), ShadowToast.getTextOfLatestToast());
    }

    // rate

    @Test
    public void rateOpensTheStorePage() {
        RatingActivity rating = openFromBothMenus(RatingActivity.class, R.id.menuVoto);
        rating.findViewById(R.id.accedi_market).performClick();
        // Robolectric runs under the app's package name, so the listener builds this exact URI.
        assertEquals("market://details?id=it.mm.android.proverbs",
                shadowOf(rating).getNextStartedActivity().getDataString());

        noAppTakesIntents();
        rating.findViewById(R.id.accedi_market).performClick();
        assertEquals(rating.getString(R.string.label_error_market), ShadowToast.getTextOfLatestToast());
    }

    // other apps

    @Test
    public void downloadOpensTheStoreSearchFromBothMenus() {
        // Both menus build the same publisher search link.
        assertEquals("market://search?q=pub:ExampleDeveloper", menu(main, R.id.menuDownload).getDataString());
        ProverbsActivity screen = pick(R.id.abruzzo);
        assertEquals("market://search?q=pub:ExampleDeveloper", menu(screen, R.id.menuDownload).getDataString());

        noAppTakesIntents();
        // The item is clicked directly because a failed start leaves no intent to read.
        shadowOf(main).clickMenuItem(R.id.menuDownload);
        assertEquals(main.getString(R.string.label_error_market), ShadowToast.getTextOfLatestToast());
    }

    // ads

    @Test
    public void loadedBannersTakeTheirPlaces() {
        // Idling runs the posted onAdLoaded, after which the banner is the first child of the
        // container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.adView, main.adContainer.getChildAt(0));
        ProverbsActivity screen = pick(R.id.piemonte);
        shadowOf(Looper.getMainLooper()).idle();
        // A single child shows that the placeholder is gone and the banner was added only once.
        assertEquals(1, screen.adContainer.getChildCount());
        assertEquals(screen.adView, screen.adContainer.getChildAt(0));
    }

    @Test
    public void backShowsTheInterstitialOnceAndFinishes() {
        ProverbsActivity screen = pick(R.id.calabria);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling the interstitial reports loaded, so back shows it; show calls onAdClosed at
        // once, and the screen finishes with showAd false.
        screen.onBackPressed();
        assertFalse(AdFlags.showAd);
        assertTrue(screen.isFinishing());

        // A fresh screen loads its own interstitial, and back again leaves showAd false and
        // finishes it.
        ProverbsActivity next = pick(R.id.calabria);
        shadowOf(Looper.getMainLooper()).idle();
        next.onBackPressed();
        assertFalse(AdFlags.showAd);
        assertTrue(next.isFinishing());
    }
}
