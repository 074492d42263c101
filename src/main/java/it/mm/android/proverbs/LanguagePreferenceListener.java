/*
 * Rewrites a preference's summary to show the chosen language label whenever the preference's
 * value changes.
 */
package it.mm.android.proverbs;

import android.preference.Preference;

final class LanguagePreferenceListener implements Preference.OnPreferenceChangeListener {

    private PrefActivity activity;

    // Richiede un'istanza dell'activity per poter leggere le risorse
    LanguagePreferenceListener(PrefActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = "Italiano";
        // Only the value "0" shows the dialect label; every other value shows Italiano.
        if(newValue.toString().equals("0")) value = "Dialetto regionale";
        preference.setSummary(activity.getResources().getString(R.string.label_summary_lingua_set) + ": " + value);

        // Returning true lets the preference store the new value.
        return true;
    }
}
