/*
 * Shows the preferences from setting_pref and keeps the video quality item's summary in step with
 * its chosen value. onCreate loads the screen and then binds that one preference. Binding
 * registers this fragment as the change listener and calls onPreferenceChange once with the stored
 * value, so the summary is right before the user edits anything.
 */
package com.netease.nrtc.demo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public class SettingsFragment extends PreferenceFragment implements
        Preference.OnPreferenceChangeListener {

    private void bindPreferenceSummaryToValue(Preference pref) {
        pref.setOnPreferenceChangeListener(this);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(pref
                .getContext());
        String value = sp.getString(pref.getKey(), "");

        onPreferenceChange(pref, value);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_pref);

        Preference pref = findPreference(getString(R.string.setting_vie_quality_key));
        bindPreferenceSummaryToValue(pref);
    }

    @Override
    public boolean onPreferenceChange(final Preference pref, final Object val) {
        String stringValue = val.toString();

        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;

            int prefIndex = listPref.findIndexOfValue(stringValue);
            // A value that is not among the entry values gives an index of -1 and leaves the
            // summary as it was.
            if (prefIndex >= 0) {
                pref.setSummary(listPref.getEntries()[prefIndex]);
            }
        } else {
            pref.setSummary(stringValue);
        }
        // Returning true lets the preference store the new value after the summary has been
        // updated.
        return true;
    }
}
