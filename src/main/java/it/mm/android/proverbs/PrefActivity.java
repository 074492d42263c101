/*
 * Preferences screen inflated from an XML resource. The list preference under the key listLingua,
 * which ProverbsActivity reads to choose the display language, gets its summary from a string
 * resource and a LanguagePreferenceListener bound to this activity to react to changes.
 */
package it.mm.android.proverbs;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class PrefActivity extends PreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferenze);
		
		Preference langPref = findPreference("listLingua");
		// recupero il summary dalle risorse e lo imposto da java
		langPref.setSummary(getResources().getString(R.string.label_summary_lingua));
		langPref.setOnPreferenceChangeListener(new LanguagePreferenceListener(this));
	}
	
}
